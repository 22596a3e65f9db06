/*
 * Mutable latitude and longitude pair used for station positions.
 */
package com.selnenix.shiftapp.model.request.ride_details;

public class Coordinate {
    /**
     * Capitalized field names are what a field-name-based serializer would emit as keys.
     */
    private double Latitude;
    private double Longitude;

    public Coordinate(double latitude, double longitude) {
        Latitude = latitude;
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
