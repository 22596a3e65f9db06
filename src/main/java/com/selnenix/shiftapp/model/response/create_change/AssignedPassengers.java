/*
 * A passenger entry with an id and a name, offered as a selectable item whose filter text and
 * display text are both the name.
 */
package com.selnenix.shiftapp.model.response.create_change;

import selection.SelectableItem;

public class AssignedPassengers implements SelectableItem {
    private int id;
    private String name;
    /**
     * The constructor does not set this, so it stays false unless assigned outside it; it is only
     * read through isSystemSupervisor.
     */
    private boolean systemSupervisor;

    public AssignedPassengers(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String byThisStringFilter() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSystemSupervisor() {
        return systemSupervisor;
    }

    @Override
    public String nameToShow() {
        return name;
    }
}
