/*
 * Builds a ride search from a base id, a direction, a date and an optional expected arrival time.
 * It turns the enum and the dates into the int code and server-format strings it stores. Station
 * coordinates and the date string can be replaced after construction through the setters.
 */
package com.selnenix.shiftapp.model.request.army;

import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.io.Serializable;
import java.util.Date;

public class RequestSearchRideListArmy implements Serializable {

    private long baseId;
    private int routeDirection;
    private String date;
    private String expectedArrivals;
    private int distanceLimit;
    private SourceStationCoords sourceStationCoords;

    public RequestSearchRideListArmy(long baseId, Common.RideDirection rideDirection, Date date, Date arrivalsTime,
                                     int distanceLimit) {
        this.baseId = baseId;
        // Stores the direction's int code rather than the enum, so getRouteDirection returns that
        // code.
        this.routeDirection = rideDirection.getValue();
        this.date = DateTimeUtils.convertDateToFormat(date, Common.DateFormatKinds.ServerDateFormat);
        // A null arrival time is kept as null and never passed to the formatter, so
        // expectedArrivals is optional.
        this.expectedArrivals = arrivalsTime != null
                ? DateTimeUtils.convertDateToFormat(arrivalsTime, Common.DateFormatKinds.ServerDateFormat) : null;
        this.distanceLimit = distanceLimit;
    }

    public String getDate() {
        return date;
    }

    public String getExpectedArrivals() {
        return expectedArrivals;
    }

    public int getRouteDirection() {
        return routeDirection;
    }

    public void setSourceStationCoords(SourceStationCoords sourceStationCoords) {
        this.sourceStationCoords = sourceStationCoords;
    }

    /**
     * Replaces the stored string directly, bypassing the server-format conversion the constructor
     * applies.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
