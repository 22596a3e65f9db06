package com.selnenix.shiftapp.model.response.reservation.hugim;

import java.io.Serializable;

/**
 * A branch (station or activity location) of the hugim reservations.
 */
public class HugimBranch implements Serializable {
    private Integer id;
    private String name;

    public HugimBranch(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
