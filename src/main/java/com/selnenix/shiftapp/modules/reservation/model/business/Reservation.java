/*
 * Serializable read model of a reservation with forward and back legs. It holds the source and
 * destination titles of each leg, a date, start and end times, shift name, type, id, and edit and
 * overnight flags. Status is stored as an int and mapped to Common.ReservationStatus when read.
 * startTime is the only field with a setter.
 */
package com.selnenix.shiftapp.modules.reservation.model.business;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.general.Common;

import java.io.Serializable;

public class Reservation implements Serializable {

    /**
     * The back and forward legs each have their own source and destination titles.
     */
    private String backDestinationTitle;
    private String backSourceTitle;
    private DateTime date;
    private String endTime;
    private String forwardDestinationTitle;
    private String forwardSourceTitle;
    private String id;
    private boolean isEditable;
    private boolean isOvernight;
    private String shiftName;
    private String startTime;
    private int status;
    private int type;


    public String getBackDestinationTitle() {
        return backDestinationTitle;
    }

    public String getBackSourceTitle() {
        return backSourceTitle;
    }

    public DateTime getDate() {
        return date;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getForwardDestinationTitle() {
        return forwardDestinationTitle;
    }

    public String getForwardSourceTitle() {
        return forwardSourceTitle;
    }

    public String getId() {
        return id;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Converts the raw status int on every call instead of storing the enum.
     */
    public Common.ReservationStatus getStatus() {
        return Common.ReservationStatus.getByValue(status);
    }

    /**
     * Returned as a raw int; no mapping is applied.
     */
    public int getType() {
        return type;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isOvernight() {
        return isOvernight;
    }

    /**
     * The only mutator, so every other field keeps whatever value it was created with.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
