package app.ui;

import android.view.MotionEvent;
import android.view.View;

import gestures.GestureDispatcher;

/**
 * Sends every event to the gesture dispatcher and consumes it, so the view's own touch handling
 * never runs.
 */
public final class CommentTouchListener implements View.OnTouchListener {
    public final GestureDispatcher detector;

    public CommentTouchListener(GestureDispatcher gestureDetector) {
        detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
