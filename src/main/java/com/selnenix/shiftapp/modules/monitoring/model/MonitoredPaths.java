/*
 * Holds a list of coordinates together with the numeric source type and member id they belong to.
 * All three are exposed only through getters.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

import com.selnenix.shiftapp.model.response.ride_details.Coordinates;

import java.util.List;

public class MonitoredPaths {

    private List<Coordinates> coordinates;
    private int sourceType;
    private int memberId;

    public List<Coordinates> getCoordinates() {
        return coordinates;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getSourceType() {
        return sourceType;
    }
}
