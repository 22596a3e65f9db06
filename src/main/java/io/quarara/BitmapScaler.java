/*
 * Downscales a source bitmap into an output bitmap that stays in a pool and is reused whenever a
 * later call needs the same width, height and config. The output size is trimmed to a grid given
 * by a Point. scaleToFit reaches small factors by halving the bitmap in repeated steps, then makes
 * one final scale step.
 */
package io.quarara;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.HashSet;
import java.util.Iterator;

public final class BitmapScaler {
    /**
     * Bitmaps are added to this pool and never removed, so a returned bitmap can be erased and
     * redrawn by any later call that produces the same size and config.
     */
    public final HashSet<Bitmap> bitmapPool = new HashSet<>();

    public final Bitmap scale(Bitmap bitmap, float scale, Point byResolution) {
        int scaledWidth = (int) ((float) bitmap.getWidth() * scale);

        // Rounds width down to a multiple of byResolution.x. Height is then derived from the
        // adjusted X ratio. Example: width 1000, height 2000, scale 0.3, grid 16x16 gives
        // 300-12=288, ratio 0.288, height 576, which is already a multiple of 16. A grid value of
        // zero throws ArithmeticException.
        scaledWidth -= scaledWidth % byResolution.x;
        float scaledScaleX = (float) scaledWidth / (float) bitmap.getWidth();
        int scaledHeight = (int) ((float) bitmap.getHeight() * scaledScaleX);

        scaledHeight -= scaledHeight % byResolution.y;
        float scaledScaleY = (float) scaledHeight / (float) bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        Iterator<Bitmap> iterator = bitmapPool.iterator();
        Bitmap scaledBitmap;
        // Reuse a pooled bitmap of the same size and config, or create and pool a new one
        do {
            if (!iterator.hasNext()) {
                scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
                bitmapPool.add(scaledBitmap);
                break;
            }
            scaledBitmap = iterator.next();
        } while ((scaledBitmap.getWidth() != scaledWidth || scaledBitmap.getHeight() != scaledHeight || scaledBitmap.getConfig() != config));
        // The pooled bitmap still holds the previous drawing, so it is cleared to transparent
        // before drawing.
        scaledBitmap.eraseColor(0);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.scale(scaledScaleX, scaledScaleY);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        return scaledBitmap;
    }

    public final Bitmap scaleToFit(Bitmap bitmap, float minScale, float maxScale, Point scaleWidth) {
        if (minScale > maxScale) {
            minScale = maxScale;
        }

        // Example: min 0.2, max 1 halves the bitmap twice with no grid trimming (max becomes 0.5,
        // then 0.25), then scales by 0.2/0.25=0.8, for a total of 0.2. Only the final step snaps
        // to scaleWidth.
        float nextScale = maxScale / (float) 2;
        if (nextScale > minScale) {
            Bitmap preScale = this.scale(bitmap, 0.5F, new Point(1, 1));
            return this.scaleToFit(preScale, minScale, nextScale, scaleWidth);
        } else {
            return this.scale(bitmap, minScale / maxScale, scaleWidth);
        }
    }

}
