/*
 * Slides a map marker from its current position to a target over two seconds, easing in and out. A
 * runnable posted to a Handler recomputes progress from the uptime clock on each frame. It maps
 * that progress through the easing curve and asks the caller's LatLngInterpolator for the point.
 * It reposts itself about every 16 ms until progress reaches 1.
 */
package com.selnenix.shiftapp.general;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.Marker;

public class MarkerAnimation {

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; nothing cancels a running loop.
     */
    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        final float durationInMs = 2000;

        handler.post(new Runnable() {
            long elapsed;
            float t;
            float v;

            @Override
            public void run() {
                // Calculate progress using interpolator
                elapsed = SystemClock.uptimeMillis() - start;
                // Clamped so the last frame lands exactly on finalPosition, e.g. elapsed 2030 ms
                // gives 1.015, clamped to 1, which also stops reposting.
                t = Math.min(1f, elapsed / durationInMs);
                v = interpolator.getInterpolation(t);

                marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));

                // Repeat till progress is complete.
                if (t < 1) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
