/*
 * One day in a shift schedule: a day-of-week number, an overnight flag, and start and end time
 * strings, all read-only.
 */
package com.selnenix.shiftapp.model.response.reservation;

import java.io.Serializable;

public class Days implements Serializable {
    private int dayOfWeek;
    private boolean isOvernight;
    /**
     * Shift.getDateForShow treats a day whose start and end are both null as having no schedule.
     */
    private String startTime;
    private String endTime;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean getIsOvernight() {
        return isOvernight;
    }

    public String getStartTime() {
        return startTime;
    }
}
