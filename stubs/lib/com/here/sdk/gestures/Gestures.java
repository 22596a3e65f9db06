// Stand-in for the HERE SDK, written for this build: the gesture listeners of a map view.
package com.here.sdk.gestures;

public final class Gestures {
    private TapListener tapListener;

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    public TapListener getTapListener() {
        return tapListener;
    }
}
