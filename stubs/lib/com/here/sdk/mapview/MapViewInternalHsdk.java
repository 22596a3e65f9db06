// Stand-in for the HERE SDK, written for this build: the callbacks of the SDK's own map view code that
// the R8 lambda groups in the app's tree implement. The stand-in map view never calls them.
package com.here.sdk.mapview;

public final class MapViewInternalHsdk {
    private MapViewInternalHsdk() {
    }

    public interface SetValidSceneConfigurationCallback {
        void onSceneConfigurationSet(boolean valid);
    }

    public interface TakeScreenshotCallback {
        void onScreenshotTaken(byte[] screenshotData);
    }
}
