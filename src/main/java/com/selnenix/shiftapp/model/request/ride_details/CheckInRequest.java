/*
 * Check-in or check-out of a member on a ride, stamped with the time of construction.
 */
package com.selnenix.shiftapp.model.request.ride_details;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.general.Common;

import java.util.TimeZone;

public class CheckInRequest {
    private final long rideId;
    private final int memberId;
    private final Boolean checkIn;
    private final String checkInAt;//use current date

    public CheckInRequest(long rideId, int memberId, Boolean checkIn) {
        this.rideId = rideId;
        this.memberId = memberId;
        this.checkIn = checkIn;
        // The time is read once, in the device's default time zone, and formatted with the server
        // request pattern from Common.
        this.checkInAt = DateTime.now(TimeZone.getDefault()).format(Common.DateFormatKinds.DateTimeServerRequestFormat.getValue());
    }

}
