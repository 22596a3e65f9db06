/*
 * Runs one of three deferred tasks chosen by kind, usually on a thread where views can be touched.
 * Kind 0 applies a touch to the overlay, then releases the overlay once it shows nothing. Kind 1
 * delivers a response pair to a handler's callback once. Any other kind reads a TextureView's
 * bitmap into a capture map keyed by the view's hash code.
 */
package io.quarara;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.Pair;
import android.view.TextureView;

import org.json.JSONObject;


public final class ViewUpdateRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewUpdateRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The casts of first and second depend on kind, so the constructor arguments must match
        // the chosen kind.
        switch (this.kind) {
            case 0: {
                ScreenOverlayController overlay = (ScreenOverlayController) this.first;
                TouchState touch = (TouchState) this.second;
                ScreenOverlayLayout view = overlay.overlay;
                if (view != null) {
                    view.handleTouch(touch);

                    // Release the overlay once it shows nothing: no pointer, no frame, no highlights
                    ScreenOverlayLayout current = overlay.overlay;
                    // The frame counts as absent when the drawable is not a BitmapDrawable.
                    // drawFrame sets a transparent color resource in that case, and a null
                    // drawable also counts as absent.
                    if (current.pointerView.touchPoint == null
                            && !(current.screenImage.getDrawable() instanceof BitmapDrawable)
                            && current.overlayView.highlights.isEmpty()) {
                        overlay.release();
                    }
                }
                return;
            }
            case 1: {
                ResponseHandler handler = (ResponseHandler) this.first;
                Pair response = (Pair) this.second;
                handler.callback.onResult((Error) response.first, (JSONObject) response.second);
                // The callback is dropped from the handler after this single delivery.
                handler.callback = (Callback) null;
                return;
            }
            default: {
                ViewCapture capture = (ViewCapture) this.first;
                TextureView view = (TextureView) this.second;

                // Measures how long getBitmap takes, in nanoseconds, for the debug log.
                long stop = System.nanoTime();
                Bitmap bitmap = view.getBitmap();
                stop = System.nanoTime() - stop;
                Log.d("QuararaIO", new StringBuilder("TextureView.getBitmap(): ").append(stop).append(" nanos").toString());
                // A null bitmap is not stored, so any earlier entry for the same key stays in the
                // map.
                if (bitmap != null) {
                    capture.bitmaps.put(view.hashCode(), bitmap);
                }
                return;
            }
        }
    }
}
