/*
 * A supervisor candidate with a passenger id, a name and an optional level, selectable and shown
 * by its name.
 */
package com.selnenix.shiftapp.model.response.create_change;

import selection.SelectableItem;

public class RideSupervisor implements SelectableItem {
    private int passengerId;
    private String name;
    /**
     * Boxed so that an absent level can be told apart from zero.
     */
    private Integer level;

    public RideSupervisor(int id, String name) {
        this.passengerId = id;
        this.name = name;
    }

    @Override
    public String byThisStringFilter() {
        return name;
    }

    public int getLevel() {
        // A missing level is stored as -1 on the first read, so later reads also return -1 and no
        // null reaches the int return.
        if (level == null) {
            level = -1;
        }

        return level;
    }

    public String getName() {
        return name;
    }

    public int getPassengerId() {
        return passengerId;
    }

    @Override
    public String nameToShow() {
        return name;
    }
}
