/*
 * Logs an error containing the result code when a PixelCopy request finishes with any result other
 * than zero, which is PixelCopy.SUCCESS. Successful copies produce no log output.
 */
package io.quarara;

import android.util.Log;
import android.view.PixelCopy.OnPixelCopyFinishedListener;

public final class PixelCopyListener implements OnPixelCopyFinishedListener {
    @Override
    public final void onPixelCopyFinished(int result) {
        if (result != 0) {
            Log.e("QuararaIO", "Cannot capture SurfaceView pixel data; result is " + result);
        }
    }
}
