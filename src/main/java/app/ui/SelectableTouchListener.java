/*
 * Forwards touches to a gesture detector and consumes them. The type picks a branch, but both
 * branches feed the detector and return true, so type 0 and any other value behave identically.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public final class SelectableTouchListener implements View.OnTouchListener {
    // Selects which drawer owns this listener
    public final int type;
    public final GestureDetectorCompat detector;

    public SelectableTouchListener(GestureDetectorCompat gestureDetector, int type) {
        this.type = type;
        detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                detector.onTouchEvent(motionEvent);
                return true;
            default:
                detector.onTouchEvent(motionEvent);
                return true;
        }
    }
}
