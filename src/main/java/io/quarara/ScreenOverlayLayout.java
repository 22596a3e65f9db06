/*
 * Full-screen overlay that stacks a captured-frame image, a touch pointer and a highlight view. It
 * places content using coordinates given as fractions of the real display size. Each method
 * converts those fractions to pixels with getRealMetrics, then subtracts the target child's
 * on-screen location to get view-local positions.
 */
package io.quarara;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ScreenOverlayLayout extends FrameLayout {
    public final ImageView screenImage;
    public final TouchIndicatorView pointerView;
    public final OverlayView overlayView;

    /**
     * Subclasses supply the WindowManager whose default display provides the real screen size for
     * all coordinate conversions.
     */
    public abstract WindowManager getWindowManager();

    public ScreenOverlayLayout(Context context) {
        super(context);
        this.setFitsSystemWindows(false);
        this.screenImage = new ImageView(this.getContext());
        this.screenImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.screenImage.setFitsSystemWindows(false);
        // Children are added as image, pointer, then overlay. FrameLayout draws later children on
        // top, so highlights cover the pointer, which covers the frame. The -1 values mean
        // MATCH_PARENT.
        this.addView(this.screenImage, new LayoutParams(-1, -1));
        this.pointerView = new TouchIndicatorView(this.getContext());
        this.pointerView.setFitsSystemWindows(false);
        this.addView(this.pointerView, new LayoutParams(-1, -1));
        this.overlayView = new OverlayView(this.getContext());
        this.overlayView.setFitsSystemWindows(false);
        this.addView(this.overlayView, new LayoutParams(-1, -1));
    }

    public final void drawFrame(ScreenFrame frame) {
        if (frame.bitmap != null && frame.origin != null) {
            Display display = this.getWindowManager().getDefaultDisplay();
            PointF origin = frame.origin;
            double originX = origin.x;
            double originY = origin.y;
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            PointF topLeft = new PointF((float) (originX * (double) metrics.widthPixels),
                    (float) (originY * (double) metrics.heightPixels));
            // The extent is used as a size, not a corner: bottomRight holds the width and height
            // of the frame in pixels.
            double extentX = frame.extentX;
            double extentY = frame.extentY;
            DisplayMetrics extentMetrics = new DisplayMetrics();
            display.getRealMetrics(extentMetrics);
            PointF bottomRight = new PointF((float) (extentX * (double) extentMetrics.widthPixels),
                    (float) (extentY * (double) extentMetrics.heightPixels));
            int[] imageLocation = new int[2];
            this.screenImage.getLocationOnScreen(imageLocation);
            int paddingLeft = (int) topLeft.x - imageLocation[0];
            int paddingTop = (int) topLeft.y - imageLocation[1];

            // Padding shrinks the FIT_XY image to the frame rectangle. Example: display 1080x1920,
            // origin (0.1, 0.2), extent (0.5, 0.25), view at (0,0) with full size gives padding
            // 108, 384, 432 and 1056, so the bitmap is drawn as 540x480.
            this.screenImage.setPadding(paddingLeft, paddingTop, (int) (this.screenImage.getWidth() - (paddingLeft + bottomRight.x)), (int) (this.screenImage.getHeight() - (paddingTop + bottomRight.y)));
            this.screenImage.setImageBitmap(frame.bitmap);
        } else {
            // Without a bitmap or origin, the image is set to a transparent color. This is not a
            // BitmapDrawable, and ViewUpdateRunnable relies on that to treat the overlay as empty.
            this.screenImage.setImageResource(android.R.color.transparent);
        }

    }

    public final void handleTouch(TouchState touch) {
        Display display = this.getWindowManager().getDefaultDisplay();
        PointF relativePoint = touch.point;
        if (relativePoint != null) {
            double x = relativePoint.x;
            double y = relativePoint.y;
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            // Converts the fractional touch point to screen pixels, then to coordinates local to
            // the pointer view.
            PointF absoluteCenter = new PointF((float) (x * (double) metrics.widthPixels), (float) (y * (double) metrics.heightPixels));
            int[] imageLocation = new int[2];
            this.pointerView.getLocationOnScreen(imageLocation);
            absoluteCenter.x -= (float) imageLocation[0];
            absoluteCenter.y -= (float) imageLocation[1];
            TouchIndicatorView pointerView = this.pointerView;

            pointerView.touchPoint = absoluteCenter;
            pointerView.invalidate();
        }

        // This check runs after the point update, so a "touchend" event hides the pointer even
        // when it also carries a point. The state comparison ignores case.
        if (touch.state.equalsIgnoreCase("touchend")) {
            TouchIndicatorView pointerView = this.pointerView;
            pointerView.touchPoint = null;
            pointerView.invalidate();
        }

    }
}
