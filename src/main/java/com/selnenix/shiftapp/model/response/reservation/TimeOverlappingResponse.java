package com.selnenix.shiftapp.model.response.reservation;

/**
 * Reply to a reservation time check: true when the time overlaps another reservation.
 */
public class TimeOverlappingResponse {
    private boolean isTimeOverlapping;

    public boolean isTimeOverlapping() {
        return isTimeOverlapping;
    }
}
