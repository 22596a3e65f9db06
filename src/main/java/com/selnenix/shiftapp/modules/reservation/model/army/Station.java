package com.selnenix.shiftapp.modules.reservation.model.army;

import java.io.Serializable;

/**
 * An army base or station to reserve a ride from or to.
 */
public class Station implements Serializable {
    private int id;
    private String name;

    public Station(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
