/*
 * Groups the lists of selectable values for each filter category: branches, departments, tags,
 * schools, grades, customers and shifts. Every field starts null. Branches and tags have setters
 * here, while the other fields have getters only.
 */
package com.selnenix.shiftapp.modules.display_settings.model;

import java.util.List;

public class FilterData {

    private List<FilterDataValue> branches;

    private List<FilterDataValue> departments;

    private List<FilterDataValue> tags;

    private List<FilterDataValue> schools;

    private List<FilterDataValue> grades;

    private List<FilterDataValue> shuttlecompanycustomers;
    private List<FilterDataValue> shifts;

    public List<FilterDataValue> getBranches() {
        return branches;
    }

    public List<FilterDataValue> getDepartments() {
        return departments;
    }

    public List<FilterDataValue> getGrades() {
        return grades;
    }

    public List<FilterDataValue> getSchools() {
        return schools;
    }

    public List<FilterDataValue> getShifts() {
        return shifts;
    }

    /**
     * Exposes the field shuttlecompanycustomers under a camel-case getter name; it can return
     * null, since no default is set.
     */
    public List<FilterDataValue> getShuttleCompanyCustomers() {
        return shuttlecompanycustomers;
    }

    public List<FilterDataValue> getTags() {
        return tags;
    }

    public void setBranches(List<FilterDataValue> branches) {
        this.branches = branches;
    }

    public void setTags(List<FilterDataValue> tags) {
        this.tags = tags;
    }
}
