package com.selnenix.shiftapp.model.response.ride_details;

import java.io.Serializable;

/**
 * A point the ride's route passes; stopovers are where the ride stops.
 */
public class Waypoint implements Serializable {
    private double latitude;
    private double longitude;
    private boolean isStopover;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isStopover() {
        return isStopover;
    }
}
