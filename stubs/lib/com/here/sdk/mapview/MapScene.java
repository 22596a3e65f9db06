// Stand-in for the HERE SDK, written for this build: the items on a map view. Nothing is rendered:
// arrows are taken and dropped; markers are kept so that taps can pick them, and markers and lines
// can be read back (getMapMarkers, getMapPolylines), which the real SDK does not offer.
package com.here.sdk.mapview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapScene {
    public interface LoadSceneCallback {
        void onLoadScene(MapError mapError);
    }

    final List<MapMarker> markers = new ArrayList<>();
    private final List<MapPolyline> polylines = new ArrayList<>();

    MapScene() {
    }

    /** The plain scene is always there: the callback hears of no error, on the main thread, after this returns. */
    public void loadScene(MapScheme mapScheme, LoadSceneCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoadScene(null));
    }

    public void addMapMarker(MapMarker marker) {
        if (marker != null) {
            markers.add(marker);
        }
    }

    public void removeMapMarker(MapMarker marker) {
        markers.remove(marker);
    }

    public void addMapPolyline(MapPolyline polyline) {
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    public void removeMapPolyline(MapPolyline polyline) {
        polylines.remove(polyline);
    }

    public void addMapArrow(MapArrow arrow) {
    }

    public void removeMapArrow(MapArrow arrow) {
    }

    /** The markers on the map, in the order they were added. */
    public List<MapMarker> getMapMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The lines on the map, in the order they were added. */
    public List<MapPolyline> getMapPolylines() {
        return Collections.unmodifiableList(polylines);
    }
}
