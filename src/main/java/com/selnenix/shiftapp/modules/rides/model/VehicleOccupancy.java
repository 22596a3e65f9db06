/*
 * Serializable occupancy and capacity of the car on one ride. Both counts are boxed Integers that
 * can be null, so they must be checked before any arithmetic.
 */
package com.selnenix.shiftapp.modules.rides.model;

import java.io.Serializable;

public class VehicleOccupancy implements Serializable {
    private int rideId;
    private Integer carOccupancy;
    private Integer carCapacity;

    public Integer getCarCapacity() {
        return carCapacity;
    }

    public Integer getCarOccupancy() {
        return carOccupancy;
    }

    public int getRideId() {
        return rideId;
    }
}
