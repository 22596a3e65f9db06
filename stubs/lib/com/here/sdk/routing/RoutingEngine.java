// Stand-in for the HERE SDK, written for this build. No routing service is reached from here, so the
// route is the straight line through the waypoints, in their order; fewer than two waypoints give an
// error and no route. The answer comes on the main thread, after the call returns.
package com.here.sdk.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RoutingEngine {
    public RoutingEngine() throws InstantiationErrorException {
    }

    public void calculateRoute(List<Waypoint> waypoints, CarOptions carOptions, CalculateRouteCallback callback) {
        List<GeoCoordinates> polyline = new ArrayList<>();
        for (Waypoint waypoint : waypoints) {
            polyline.add(waypoint.coordinates);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (polyline.size() < 2) {
                callback.onRouteCalculated(RoutingError.INVALID_PARAMETER, null);
            } else {
                callback.onRouteCalculated(null, Collections.singletonList(new Route(polyline)));
            }
        });
    }
}
