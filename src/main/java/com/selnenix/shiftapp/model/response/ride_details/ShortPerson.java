package com.selnenix.shiftapp.model.response.ride_details;

import java.io.Serializable;

/**
 * A person listed by id and name, such as an accompany or a shuttle company.
 */
public class ShortPerson implements Serializable {
    private String name;
    private int id;

    public ShortPerson(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String nameToShow() {
        return name;
    }
}
