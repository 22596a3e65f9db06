// Stand-in for the HERE SDK, written for this build: the markers found under a tap, topmost first.
package com.here.sdk.mapview;

import java.util.List;

public final class PickMapItemsResult {
    private final List<MapMarker> markers;

    PickMapItemsResult(List<MapMarker> markers) {
        this.markers = markers;
    }

    public List<MapMarker> getMarkers() {
        return markers;
    }
}
