// Stand-in for the HERE SDK, written for this build: an arrow along a line on the map.
package com.here.sdk.mapview;

import com.here.sdk.core.Color;
import com.here.sdk.core.GeoPolyline;

public final class MapArrow {
    public final GeoPolyline geometry;
    public final double widthInPixels;
    public final Color color;

    public MapArrow(GeoPolyline geometry, double widthInPixels, Color color) {
        this.geometry = geometry;
        this.widthInPixels = widthInPixels;
        this.color = color;
    }
}
