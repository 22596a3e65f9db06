/*
 * Feeds every touch on a view into a gesture detector and always returns true, so the view
 * consumes the whole stream and the detector sees each down, move and up.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public final class CommentTouchListener implements View.OnTouchListener {
    public final GestureDetectorCompat detector;

    public CommentTouchListener(GestureDetectorCompat gestureDetector) {
        detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
