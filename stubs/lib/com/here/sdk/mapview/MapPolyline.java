// Stand-in for the HERE SDK, written for this build: a line drawn on the map.
package com.here.sdk.mapview;

import com.here.sdk.core.Color;
import com.here.sdk.core.GeoPolyline;

public final class MapPolyline {
    public final GeoPolyline geometry;
    public final double widthInPixels;
    public final Color color;

    public MapPolyline(GeoPolyline geometry, double widthInPixels, Color color) {
        this.geometry = geometry;
        this.widthInPixels = widthInPixels;
        this.color = color;
    }
}
