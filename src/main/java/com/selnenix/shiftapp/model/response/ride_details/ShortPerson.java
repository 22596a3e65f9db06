package com.selnenix.shiftapp.model.response.ride_details;

import java.io.Serializable;

import selection.SelectableItem;

/**
 * A person listed by id and name, such as an accompany or a shuttle company.
 */
public class ShortPerson implements Serializable, SelectableItem {
    private String name;
    private long id;

    public ShortPerson(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    @Override
    public String byThisStringFilter() {
        return name;
    }

    @Override
    public String nameToShow() {
        return name;
    }
}
