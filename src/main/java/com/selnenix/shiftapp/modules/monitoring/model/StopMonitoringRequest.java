package com.selnenix.shiftapp.modules.monitoring.model;

/**
 * Body of the stop-monitoring call: the ride whose monitoring ends.
 */
public class StopMonitoringRequest {
    private final long rideId;

    public StopMonitoringRequest(long rideId) {
        this.rideId = rideId;
    }
}
