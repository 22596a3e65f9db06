// Stand-in for the HERE SDK, written for this build: a calculated route.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;

import java.util.List;

public final class Route {
    private final List<GeoCoordinates> polyline;

    Route(List<GeoCoordinates> polyline) {
        this.polyline = polyline;
    }

    public List<GeoCoordinates> getPolyline() {
        return polyline;
    }
}
