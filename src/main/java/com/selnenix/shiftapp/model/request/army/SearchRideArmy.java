/*
 * Holds one ride returned by a search, filled only by deserialization. It exposes route, station,
 * timing and distance data through the iBaseRide interface and its own getters. getStatus turns
 * the status bit mask into a localized label, and compareTo orders rides nearest first, then by
 * start time.
 */
package com.selnenix.shiftapp.model.request.army;

import android.content.Context;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.entities.iBaseRide;
import com.selnenix.shiftapp.modules.rides.model.RideInfo;

import java.io.Serializable;

public class SearchRideArmy implements Comparable<SearchRideArmy>, Serializable, iBaseRide {
    private long routeId;
    private long stationId;
    private int rideStatus;
    private int distanceMeters;
    private long rideId;
    private DateTime startDate;
    private DateTime endDate;
    private DateTime stationDateTime;
    private String routeName;
    private String stationName;
    private String stationAddress;

    @Override
    public long getRouteId() {
        return routeId;
    }

    public long getStationId() {
        return stationId;
    }

    public int getRideStatus() {
        return rideStatus;
    }

    public int getDistanceMeters() {
        return distanceMeters;
    }

    @Override
    public long getRideId() {
        return rideId;
    }

    @Override
    public DateTime getStartDate() {
        return startDate;
    }

    /**
     * Second accessor for startDate; it returns the same object as getStartDate.
     */
    public DateTime getStartDateTime() {
        return startDate;
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    public DateTime getStationDateTime() {
        return stationDateTime;
    }

    /**
     * The interface name is the route name, not the station name.
     */
    @Override
    public String getName() {
        return routeName;
    }

    public String getStationName() {
        return stationName;
    }

    /**
     * Returns null for every ride, so this type carries no RideInfo.
     */
    @Override
    public RideInfo getRideInfo() {
        return null;
    }

    /**
     * Tests the bit mask in a fixed priority: Cancelled wins over Finished, which wins over
     * Ongoing. A mask with both the Cancelled and Finished bits set therefore reads as cancelled.
     * When none of the three bits is set, the label is new.
     */
    @Override
    public String getStatus(Context context) {
        if ((getRideStatus() & Common.AllTrackStatusBit.Cancelled.getValue()) != 0) {
            return context.getString(R.string.status_cancelled);
        } else if ((getRideStatus() & Common.AllTrackStatusBit.Finished.getValue()) != 0) {
            return context.getString(R.string.status_finished);
        } else if ((getRideStatus() & Common.AllTrackStatusBit.Ongoing.getValue()) != 0) {
            return context.getString(R.string.status_ongoing);
        } else {
            return context.getString(R.string.status_new);
        }
    }

    /**
     * Sorts ascending by distanceMeters and breaks ties by startDate. For example, a ride at 300 m
     * sorts before one at 500 m whatever their times, and two rides at 300 m are ordered by start
     * date. startDate must be non-null when distances tie, because compareTo is called on it.
     */
    @Override
    public int compareTo(SearchRideArmy rhs) {
        return getDistanceMeters() == rhs.getDistanceMeters()
                ? getStartDate().compareTo(rhs.getStartDate())
                : Integer.compare(getDistanceMeters(), rhs.getDistanceMeters());
    }
}
