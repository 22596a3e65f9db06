/*
 * Serializable check-in record for a ride: the ride id, a checked-in flag and the check-in time.
 * It exposes only getters, so with no setters here the fields keep 0, false and null unless filled
 * from outside this class.
 */
package com.selnenix.shiftapp.modules.rides.model;

import hirondelle.date4j.DateTime;

import java.io.Serializable;

public class RideCheckInState implements Serializable {

    private int rideId;
    private boolean checkIn;
    private DateTime checkInAt;

    public DateTime getCheckInAt() {
        return checkInAt;
    }

    public int getRideId() {
        return rideId;
    }

    public boolean isCheckIn() {
        return checkIn;
    }
}
