/*
 * Serializable route summary: its number, start and end dates and active days. The dates and day
 * list have setters but the number does not, and the day list is stored by reference.
 */
package com.selnenix.shiftapp.modules.rides.model;

import hirondelle.date4j.DateTime;

import java.io.Serializable;
import java.util.List;

public class RouteInfo implements Serializable {
    private String number;
    private DateTime startDate;
    private DateTime endDate;
    private List<Integer> activeDays;

    public List<Integer> getActiveDays() {
        return activeDays;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getNumber() {
        return number;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setActiveDays(List<Integer> activeDays) {
        this.activeDays = activeDays;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }
}
