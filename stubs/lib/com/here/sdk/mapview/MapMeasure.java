// Stand-in for the HERE SDK, written for this build: a camera distance, given as a zoom level.
package com.here.sdk.mapview;

public final class MapMeasure {
    public enum Kind { ZOOM_LEVEL }

    public final Kind kind;
    public final double value;

    public MapMeasure(Kind kind, double value) {
        this.kind = kind;
        this.value = value;
    }
}
