package com.selnenix.shiftapp.modules.ride.details.model;

/**
 * A ride's live occupancy pushed over SignalR ("CarOccupancy") to the ride details screens. Field
 * names are the hub's JSON keys, as in UpdateRideStatus.
 */
public class ActualCarOccupancy {
    private Integer CarOccupancy;

    public Integer getCarOccupancy() {
        return CarOccupancy;
    }
}
