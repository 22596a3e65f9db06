/*
 * Defines the two trip directions as selectable items, each with a numeric id and a title string
 * resource.
 */
package com.selnenix.shiftapp.modules.display_settings.model.enums;

import com.selnenix.shiftapp.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import selection.SelectableItem;

public enum Direction implements SelectableItem {
    PICKUP(120, R.string.pickup),
    DROPOFF(121, R.string.dropoff);

    private final int id;
    private final int titleId;

    Direction(int id, int titleId) {
        this.id = id;
        this.titleId = titleId;
    }
    /**
     * Searches linearly by id: 121 returns DROPOFF, and any value other than 120 or 121 returns
     * null.
     */
    public static Direction getByValue(int value) {
        for (Direction driverrole : values()) {
            if (driverrole.id == value) {
                return driverrole;
            }
        }

        return null;
    }

    /**
     * Builds a new list holding both constants in declaration order, PICKUP then DROPOFF.
     */
    public static List<Direction> getDirectionList() {
        return new ArrayList<>(EnumSet.allOf(Direction.class));
    }

    @Override
    public String byThisStringFilter() {
        return this.name();
    }

    public int getId() {
        return id;
    }

    public int getTitleId() {
        return titleId;
    }

    @Override
    public String nameToShow() {
        return this.name();
    }
}
