package com.selnenix.shiftapp.model.request.army;

/**
 * The point an army ride search starts from.
 */
public class SourceStationCoords {
    private double latitude;
    private double longitude;

    public SourceStationCoords(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
