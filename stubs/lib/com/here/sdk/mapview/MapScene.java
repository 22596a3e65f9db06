// Stand-in for the HERE SDK, written for this build: the items on a map view. Nothing is rendered:
// lines and arrows are taken and dropped, markers are kept so that taps can pick them.
package com.here.sdk.mapview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class MapScene {
    public interface LoadSceneCallback {
        void onLoadScene(MapError mapError);
    }

    final List<MapMarker> markers = new ArrayList<>();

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
    }

    public void addMapArrow(MapArrow arrow) {
    }
}
