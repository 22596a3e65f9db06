/*
 * Stand-in for the screen-sharing SDK, written for this build: one captured frame. This build
 * captures none.
 */
package io.quarara;

import android.graphics.Bitmap;

public final class Frame {
    public Bitmap bitmap;
    public float scale;
    public boolean forced;

    public boolean sameAs(Frame other) {
        return other != null && bitmap.sameAs(other.bitmap);
    }
}
