package com.selnenix.shiftapp.modules.reservation.model.army;

import java.io.Serializable;

import selection.SelectableItem;

/**
 * An army base or station to reserve a ride from or to.
 */
public class Station implements Serializable, SelectableItem {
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

    @Override
    public String byThisStringFilter() {
        return name;
    }

    @Override
    public String nameToShow() {
        return name;
    }
}
