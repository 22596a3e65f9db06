/*
 * Composites hardware-backed views into a Canvas by walking a view tree, drawing the last captured
 * bitmap for each TextureView or SurfaceView and queueing a fresh capture on a lazily started
 * background thread. Because bitmaps are cached per view hashCode, each pass draws a capture from
 * an earlier pass, so the first pass draws nothing for a view.
 */
package io.quarara;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ConcurrentHashMap;

public final class ViewCapture {
    /**
     * Keyed by view hashCode; captures put entries on the background thread while drawView reads
     * them on the caller's thread.
     */
    public final ConcurrentHashMap<Integer, Bitmap> bitmaps = new ConcurrentHashMap<>();
    public Handler handler;
    public HandlerThread thread;

    public static void captureSurface(ViewCapture captureInstance, SurfaceView surfaceView) {
        long t1 = System.nanoTime();
        Bitmap bitmap = null;
        try {
            int w = surfaceView.getWidth();
            int h = surfaceView.getHeight();
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The request is asynchronous, so the bitmap is cached below while it may still be
            // unfilled; completion is delivered on the capture handler.
            PixelCopy.request(surfaceView, bitmap, new PixelCopyListener(), captureInstance.handler);
        } catch (IllegalArgumentException ignored) {
            bitmap = null;
        }
        long t2 = System.nanoTime();
        Log.d("QuararaIO", "PixelCopy.request(): " + (t2 - t1) + " nanos");
        if(bitmap != null) captureInstance.bitmaps.put(surfaceView.hashCode(), bitmap);
    }

    public static void drawCapturedBitmap(View view, Bitmap bitmap, Canvas canvas) {
        //x maps to left and y maps to top
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OVER paints the capture behind pixels already on the canvas, so content drawn
        // earlier stays on top.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        Matrix matrix = new Matrix(view.getMatrix());
        // The view's own transform is applied first, then shifted to its on-screen position.
        matrix.postTranslate(location[0], location[1]);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public final void drawView(View view, Canvas canvas) {
        if (view instanceof TextureView) {
            TextureView textureView = (TextureView) view;
            Bitmap bitmap = bitmaps.get(textureView.hashCode());
            if(bitmap != null) drawCapturedBitmap(textureView, bitmap, canvas);
            this.post(new ViewUpdateRunnable(2, this, textureView));
        } else if (view instanceof SurfaceView) {
            // PixelCopy needs API 24, so older versions skip SurfaceViews entirely.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
            SurfaceView surfaceView = (SurfaceView) view;
            Bitmap bitmap = bitmaps.get(surfaceView.hashCode());
            if(bitmap != null) drawCapturedBitmap(surfaceView, bitmap, canvas);
            this.post(new TaskDispatcher(TaskDispatcher.CAPTURE_SURFACE, this, surfaceView));
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View nextView = viewGroup.getChildAt(i);
                this.drawView(nextView, canvas);
            }
        }
    }

    /**
     * Creates the thread and handler on first use; captureSurface runs from a posted task and
     * hands this same handler to PixelCopy.
     */
    public final void post(Runnable runnable) {
        if (this.thread == null) {
            this.thread = new HandlerThread("SurfaceCapture");
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper());
        }
        this.handler.post(runnable);
    }
}
