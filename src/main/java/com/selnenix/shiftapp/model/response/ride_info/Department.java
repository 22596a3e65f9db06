package com.selnenix.shiftapp.model.response.ride_info;

/**
 * A department (base) of the customer, as listed by the department list request.
 */
public class Department {
    private int departmentId;
    private String name;

    public int getDepartmentId() {
        return departmentId;
    }

    public String getName() {
        return name;
    }
}
