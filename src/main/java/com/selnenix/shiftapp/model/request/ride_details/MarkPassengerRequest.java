/*
 * Marks whether a member was picked up on a ride, with the marking time fixed when the object is
 * built.
 */
package com.selnenix.shiftapp.model.request.ride_details;

import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.util.Date;

public class MarkPassengerRequest {
    private long rideId;
    private int memberId;
    private Boolean picked;

    /**
     * Has no setter, so changing rideId, memberId or picked later keeps the original time.
     */
    private String markedAt;

    public MarkPassengerRequest(long rideId, int memberId, Boolean picked) {
        this.rideId = rideId;
        this.memberId = memberId;
        this.picked = picked;
        // Formatted with ServerDateFormat, unlike CheckInRequest, which uses the date-time request
        // pattern.
        this.markedAt = DateTimeUtils.convertDateToFormat(new Date(), Common.DateFormatKinds.ServerDateFormat);
    }

    public int getMemberId() {
        return memberId;
    }

    public long getRideId() {
        return rideId;
    }

    public Boolean isPicked() {
        return picked;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setPicked(Boolean picked) {
        this.picked = picked;
    }

    public void setRideId(long rideId) {
        this.rideId = rideId;
    }
}
