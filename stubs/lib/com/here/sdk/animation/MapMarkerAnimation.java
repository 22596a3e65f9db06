// Stand-in for the HERE SDK, written for this build: an animation of a map marker along a track.
package com.here.sdk.animation;

public final class MapMarkerAnimation {
    public static final class InstantiationException extends Exception {
        InstantiationException(String message) {
            super(message);
        }
    }

    public final MapItemKeyFrameTrack track;

    public MapMarkerAnimation(MapItemKeyFrameTrack track) throws InstantiationException {
        if (track == null) {
            throw new InstantiationException("an animation needs a track");
        }
        this.track = track;
    }
}
