/*
 * Route and ride ids identifying a ride whose time is tracked.
 */
package com.selnenix.shiftapp.model.request.ride_details;

public class RideTimeTracking {
    private int routeId;
    private int rideId;

    public RideTimeTracking(int routeId, int rideId) {
        this.routeId = routeId;
        this.rideId = rideId;
    }
}
