/*
 * Sends every touch on the search drawer's outer view to a gesture detector and returns true, so
 * the outer view keeps the full event sequence for fling and tap detection.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public final class ListDrawerTouchListener implements View.OnTouchListener {
    public final GestureDetectorCompat detector;

    public ListDrawerTouchListener(GestureDetectorCompat gestureDetector) {
        detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
