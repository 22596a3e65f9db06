/*
 * Ride summary used when joining: id, route, seat counts, start and end times, and a status bit
 * field. getStatus turns the bits into a localized label from string resources. It tests
 * Cancelled, then Finished, then Ongoing, and falls back to new when none is set.
 */
package com.selnenix.shiftapp.model.response.join_ride;

import android.content.Context;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;

public class JoinRideResponse {
    private int availableSeats;
    private String endDateTime;
    private long rideId;
    /**
     * A bit set; each flag is tested with a mask from Common.AllTrackStatusBit.
     */
    private int rideStatus;
    private String routeName;
    private int seatsCount;
    private String startDateTime;

    public int getAvailableSeats(){
        return availableSeats;
    }

    public String getEndDateTime(){
        return endDateTime;
    }

    public long getRideId(){
        return rideId;
    }

    public int getRideStatus(){
        return rideStatus;
    }

    public String getRouteName(){
        return routeName;
    }

    public int getSeatsCount(){
        return seatsCount;
    }

    public String getStartDateTime(){
        return startDateTime;
    }

    public String getStatus(Context context) {
        // The order of the tests decides precedence: a status with both the Cancelled and Ongoing
        // bits set reports cancelled, because the first matching test returns.
        if ((getRideStatus() & Common.AllTrackStatusBit.Cancelled.getValue()) != 0) {
            return context.getString(R.string.status_cancelled);
        }

        if ((getRideStatus() & Common.AllTrackStatusBit.Finished.getValue()) != 0) {
            return context.getString(R.string.status_finished);
        }

        if ((getRideStatus() & Common.AllTrackStatusBit.Ongoing.getValue()) != 0) {
            return context.getString(R.string.status_ongoing);
        }

        // Reached when none of the three bits is set, including a status of 0.
        return context.getString(R.string.status_new);
    }
}
