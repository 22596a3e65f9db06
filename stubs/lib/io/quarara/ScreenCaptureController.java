/*
 * Stand-in for the screen-sharing SDK, written for this build: keeps a session's full-device state
 * in step with the screen capture, which this build doesn't do, so nothing extends it.
 */
package io.quarara;

public abstract class ScreenCaptureController {
    public ActivityCallbacks state;

    public abstract void onPermissionDenied();
}
