/*
 * Stand-in for the screen-sharing SDK, written for this build. There is no full-device sharing, so
 * no overlay is drawn over other apps.
 */
package io.quarara;

import android.content.Context;

public final class QuararaService {

    public static void setOverlayActive(Context context, boolean active) {
    }
}
