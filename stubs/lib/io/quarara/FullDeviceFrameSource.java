/*
 * Stand-in for the screen-sharing SDK, written for this build: captures the whole screen once the
 * user allows it. This build captures nothing, so nothing extends it.
 */
package io.quarara;

import android.content.Intent;
import android.view.Display;

public abstract class FullDeviceFrameSource {
    public static Callback pendingRequest;
    public Object controller;
    public Intent permissionIntent;

    public abstract boolean startFromIntent(Display display, Intent intent);
}
