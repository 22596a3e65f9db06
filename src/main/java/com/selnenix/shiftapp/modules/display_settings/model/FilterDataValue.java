package com.selnenix.shiftapp.modules.display_settings.model;

/**
 * One selectable value of a display-settings filter: its id and the name shown.
 */
public class FilterDataValue {
    private int id;
    private String name;

    public FilterDataValue(int id, String name) {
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
