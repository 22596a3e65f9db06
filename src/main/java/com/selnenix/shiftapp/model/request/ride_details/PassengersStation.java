/*
 * Mutable pair of a station id and the coordinates of that station.
 */
package com.selnenix.shiftapp.model.request.ride_details;

public class PassengersStation {
    private int stationId;
    /**
     * Holds the Coordinate instance passed in, not a copy. Later changes to that Coordinate
     * through its setters show up here too.
     */
    private Coordinate coordinates;

    public PassengersStation(int stationId, Coordinate coordinates) {
        this.stationId = stationId;
        this.coordinates = coordinates;
    }

    public Coordinate getCoordinates() {
        return coordinates;
    }

    public int getStationId() {
        return stationId;
    }

    public void setCoordinates(Coordinate coordinates) {
        this.coordinates = coordinates;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }
}
