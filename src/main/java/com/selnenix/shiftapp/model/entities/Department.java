package com.selnenix.shiftapp.model.entities;

/**
 * A department kept in AppContext; only its name is read.
 */
public class Department {
    private String name;

    public String getName() {
        return name;
    }
}
