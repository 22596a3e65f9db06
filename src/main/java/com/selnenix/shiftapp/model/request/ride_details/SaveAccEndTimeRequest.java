/*
 * Carries a ride id and its duration as text.
 */
package com.selnenix.shiftapp.model.request.ride_details;

public class SaveAccEndTimeRequest {
    private long rideId;
    /**
     * Capitalized field name. Only rideId has accessors, so the duration is fixed at construction.
     */
    private String Duration;

    public SaveAccEndTimeRequest(long rideId, String duration) {
        this.rideId = rideId;
        Duration = duration;
    }

    public long getRideId() {
        return rideId;
    }

    public void setRideId(long rideId) {
        this.rideId = rideId;
    }
}
