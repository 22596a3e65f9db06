/*
 * Shared touch listener whose integer type decides how the target is used. Type 0 treats it as a
 * custom spinner and opens the spinner on finger down. Any other type treats it as a gesture
 * detector and feeds it every event. Both paths consume the touch by returning true.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.shiftuilib.custom_view_lib.CustomSpinnerIconULIB;
import androidx.core.view.GestureDetectorCompat;

public final class TouchDispatcher implements View.OnTouchListener {
    // Selects which target handles the touch
    public final int type;

    public final Object target;

    public TouchDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                CustomSpinnerIconULIB customSpinnerIconULIB = (CustomSpinnerIconULIB) this.target;
                int initialIndex = CustomSpinnerIconULIB.INITIAL_INDEX;
                // Action 0 is MotionEvent.ACTION_DOWN, so the spinner opens as soon as the finger
                // lands, and later move and up events are swallowed.
                if (motionEvent.getAction() == 0) {
                    customSpinnerIconULIB.spinner.performClick();
                }
                return true;
            default:
                GestureDetectorCompat gestureDispatcher = (GestureDetectorCompat) this.target;
                int flags = SearchDrawerFragment.DEFAULT_FLAGS;
                gestureDispatcher.onTouchEvent(motionEvent);
                return true;
        }
    }
}
