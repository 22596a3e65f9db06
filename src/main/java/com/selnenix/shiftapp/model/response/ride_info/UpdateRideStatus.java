package com.selnenix.shiftapp.model.response.ride_info;

/**
 * A ride status change pushed over SignalR to the managers' ride list. Field names are the hub's
 * JSON keys, as in RouteSaveMessage.
 */
public class UpdateRideStatus {
    private long RideId;
    private long RouteId;
    private String Status;

    public long getRideId() {
        return RideId;
    }

    public String getStatus() {
        return Status;
    }
}
