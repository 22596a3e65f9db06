// Stand-in for the HERE SDK, written for this build: where a map item is at a point of its animation.
package com.here.sdk.animation;

import com.here.sdk.core.GeoCoordinates;
import com.here.time.Duration;

public final class GeoCoordinatesKeyframe {
    public final GeoCoordinates value;
    public final Duration duration;

    public GeoCoordinatesKeyframe(GeoCoordinates value, Duration duration) {
        this.value = value;
        this.duration = duration;
    }
}
