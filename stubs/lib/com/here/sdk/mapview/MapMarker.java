// Stand-in for the HERE SDK, written for this build: a picture at a point of the map, with metadata.
package com.here.sdk.mapview;

import com.here.sdk.animation.GeoCoordinatesKeyframe;
import com.here.sdk.animation.MapMarkerAnimation;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Metadata;

import java.util.List;

public final class MapMarker {
    private GeoCoordinates coordinates;
    private MapImage image;
    private Metadata metadata;

    public MapMarker(GeoCoordinates coordinates, MapImage image) {
        this.coordinates = coordinates;
        this.image = image;
    }

    public GeoCoordinates getCoordinates() {
        return coordinates;
    }

    public void setImage(MapImage image) {
        this.image = image;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Nothing is animated on this plain map: the marker moves at once to the last keyframe, and then
     * onFinished (may be null) runs.
     */
    public void startAnimation(MapMarkerAnimation animation, Runnable onFinished) {
        List<GeoCoordinatesKeyframe> keyframes = animation.track.keyframes;
        coordinates = keyframes.get(keyframes.size() - 1).value;
        if (onFinished != null) {
            onFinished.run();
        }
    }
}
