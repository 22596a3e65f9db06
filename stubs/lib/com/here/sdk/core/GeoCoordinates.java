// Stand-in for the HERE SDK (not served by any registry), written for this build: a point on the earth.
package com.here.sdk.core;

public final class GeoCoordinates {
    public final double latitude;
    public final double longitude;
    public final Double altitude;

    public GeoCoordinates(double latitude, double longitude) {
        this(latitude, longitude, null);
    }

    public GeoCoordinates(double latitude, double longitude, Double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }
}
