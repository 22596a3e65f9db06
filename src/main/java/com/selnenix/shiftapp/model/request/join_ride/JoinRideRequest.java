/*
 * Pairs a route id with the ride details needed to join it.
 */
package com.selnenix.shiftapp.model.request.join_ride;

public class JoinRideRequest {
    private final int routeId;
    private final RideValue value;

    public JoinRideRequest(int routeId, RideValue value) {
        this.routeId = routeId;
        this.value = value;
    }

}
