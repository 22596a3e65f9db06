// Stand-in for the HERE SDK, written for this build: a position fix for the location indicator.
package com.here.sdk.core;

import java.util.Date;

public final class Location {
    public GeoCoordinates coordinates;
    public Date time;
    public Double bearingInDegrees;

    public Location(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}
