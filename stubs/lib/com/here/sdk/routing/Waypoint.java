// Stand-in for the HERE SDK, written for this build: a point a route goes through. Only the coordinates
// and type are kept; the further settings (the app passes zeros and null) mean nothing to the stand-in.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;

public final class Waypoint {
    public final GeoCoordinates coordinates;
    public final WaypointType type;

    public Waypoint(GeoCoordinates coordinates, WaypointType type, int setting1, int setting2, double setting3,
            Double setting4, int setting5) {
        this.coordinates = coordinates;
        this.type = type;
    }
}
