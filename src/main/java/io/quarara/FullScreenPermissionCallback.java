/*
 * Receives the outcome of a full-device screen capture permission request. On error it sets the
 * controller state to 3. On success it stores the returned Intent on the source and tries to start
 * capture from it. If capture starts, the state becomes 4; if it does not, the controller's denial
 * handler runs.
 */
package io.quarara;

import android.content.Intent;
import android.util.Log;
import android.view.Display;

public final class FullScreenPermissionCallback implements Callback {
    public final FullDeviceFrameSource source;
    public final Display display;

    public FullScreenPermissionCallback(FullDeviceFrameSource source, Display display) {
        this.source = source;
        this.display = display;
    }

    @Override
    public final void onResult(Error error, Object o) {
        FullDeviceFrameSource source = this.source;
        Display display = this.display;
        Intent intent = (Intent) o;

        Log.i("QuararaIO", "Full device screen request completed " + error);
        // The static pending request is cleared before branching, so it is cleared on every path,
        // including errors.
        FullDeviceFrameSource.pendingRequest = null;
        if (error != null) {
            ((ScreenCaptureController) source.controller).state.setState(3);
        } else {
            source.permissionIntent = intent;
            // The intent is stored on the source before startFromIntent runs, so it stays stored
            // even when starting fails.
            if (source.startFromIntent(display, intent)) {
                ((ScreenCaptureController) source.controller).state.setState(4);
            } else {
                ((ScreenCaptureController) source.controller).onPermissionDenied();
            }
        }
    }
}
