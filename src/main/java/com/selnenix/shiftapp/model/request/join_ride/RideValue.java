/*
 * Ride details for joining, built either with a branch and passenger station or with a current
 * time.
 */
package com.selnenix.shiftapp.model.request.join_ride;

public class RideValue {
    private final long rideId;
    private int branchId;
    private int passengerStationId;
    private String currentTime;


    public RideValue(long rideId, int branchId, int passengerStationId) {
        this.rideId = rideId;
        this.branchId = branchId;
        this.passengerStationId = passengerStationId;
    }

    /**
     * Leaves branchId and passengerStationId at 0 and keeps only the time text.
     */
    public RideValue(long rideId, String currentTime) {
        this.rideId = rideId;
        this.currentTime = currentTime;
    }

}
