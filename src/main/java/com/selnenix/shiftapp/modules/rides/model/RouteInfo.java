package com.selnenix.shiftapp.modules.rides.model;

import datetime.DateRangeBuilder;

import java.io.Serializable;
import java.util.List;

public class RouteInfo implements Serializable {
    private String number;
    private DateRangeBuilder startDate;
    private DateRangeBuilder endDate;
    private List<Integer> activeDays;

    /**
     * Returned as stored, so this is null until setActiveDays runs. No default list exists.
     */
    public List<Integer> getActiveDays() {
        return activeDays;
    }

    public DateRangeBuilder getEndDate() {
        return endDate;
    }

    public String getNumber() {
        return number;
    }

    public DateRangeBuilder getStartDate() {
        return startDate;
    }

    public void setActiveDays(List<Integer> activeDays) {
        this.activeDays = activeDays;
    }

    public void setEndDate(DateRangeBuilder endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(DateRangeBuilder startDate) {
        this.startDate = startDate;
    }
}
