// Stand-in for the HERE SDK, written for this build: the device's own position on the map.
package com.here.sdk.mapview;

import com.here.sdk.core.Location;

public final class LocationIndicator {
    public enum IndicatorStyle { NAVIGATION }

    private IndicatorStyle style;
    private Location location;

    public void setLocationIndicatorStyle(IndicatorStyle style) {
        this.style = style;
    }

    public void updateLocation(Location location) {
        this.location = location;
    }
}
