/*
 * Serializable read model of one reservation, exposing its date, source and destination titles,
 * id, edit flag, time, direction and status. Direction and status are stored as raw ints and
 * turned into Common enums each time they are read. Only direction, id and time have setters.
 */
package com.selnenix.shiftapp.modules.reservation.model.army;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.general.Common;

import java.io.Serializable;

public class ArmyReservation implements Serializable {

    private DateTime date;
    private String destinationTitle;
    private int direction;
    private String id;
    private boolean isEditable;
    private String sourceTitle;
    private int status;
    private String time;


    public DateTime getDate() {
        return date;
    }

    public String getDestinationTitle() {
        return destinationTitle;
    }

    /**
     * Converts the stored int on every call, so changing it with setDirection is seen on the next
     * read.
     */
    public Common.Direction getDirection() {
        return Common.Direction.getByValue(direction);
    }

    public String getId() {
        return id;
    }

    public boolean getIsEditable() {
        return isEditable;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    /**
     * The status int is mapped through Common.ReservationStatus.getByValue on each read.
     */
    public Common.ReservationStatus getStatus() {
        return Common.ReservationStatus.getByValue(status);
    }

    public String getTime() {
        return time;
    }



    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
