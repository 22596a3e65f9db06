package com.selnenix.shiftapp.model.response.ride_info;

import selection.SelectableItem;

/**
 * A department (base) of the customer, as listed by the department list request.
 */
public class Department implements SelectableItem {
    private int departmentId;
    private String name;

    public int getDepartmentId() {
        return departmentId;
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
