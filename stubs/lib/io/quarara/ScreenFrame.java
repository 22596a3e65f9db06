/*
 * Stand-in for the screen-sharing SDK, written for this build: an image from the agent for the
 * overlay, placed by fractions of the display. No agent sends one in this build.
 */
package io.quarara;

import android.graphics.Bitmap;
import android.graphics.PointF;

public final class ScreenFrame {
    public Bitmap bitmap;
    public PointF origin;
    public double extentX;
    public double extentY;
    public Object source;
    public Object target;
}
