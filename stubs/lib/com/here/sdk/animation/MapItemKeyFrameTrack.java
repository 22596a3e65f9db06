// Stand-in for the HERE SDK, written for this build: the keyframes of a map item's move.
package com.here.sdk.animation;

import java.util.ArrayList;
import java.util.List;

public final class MapItemKeyFrameTrack {
    public static final class InstantiationException extends Exception {
        InstantiationException(String message) {
            super(message);
        }
    }

    public final List<GeoCoordinatesKeyframe> keyframes;

    private MapItemKeyFrameTrack(List<GeoCoordinatesKeyframe> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * This stub ignores easing and interpolation, which the HERE SDK applies to the move.
     */
    public static MapItemKeyFrameTrack moveTo(List<GeoCoordinatesKeyframe> keyframes, EasingFunction easingFunction,
            KeyframeInterpolationMode interpolationMode) throws InstantiationException {
        if (keyframes == null || keyframes.isEmpty()) {
            throw new InstantiationException("a move needs at least one keyframe");
        }
        return new MapItemKeyFrameTrack(new ArrayList<>(keyframes));
    }
}
