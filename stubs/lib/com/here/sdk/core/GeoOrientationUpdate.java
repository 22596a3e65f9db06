// Stand-in for the HERE SDK, written for this build: a camera bearing and tilt, null for "keep as is".
package com.here.sdk.core;

public final class GeoOrientationUpdate {
    public final Double bearing;
    public final Double tilt;

    public GeoOrientationUpdate(Double bearing, Double tilt) {
        this.bearing = bearing;
        this.tilt = tilt;
    }
}
