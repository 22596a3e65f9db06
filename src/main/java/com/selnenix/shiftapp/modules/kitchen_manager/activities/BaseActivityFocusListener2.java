/*
 * Forwards focus changes from a view to one of two static handlers. The handler is picked by an
 * index fixed when the listener is built, and it receives the stored activity, the view and the
 * new focus state.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

import com.selnenix.shiftapp.modules.login.activity.ValidationCodeActivity;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public final class BaseActivityFocusListener2 implements View.OnFocusChangeListener {

    // Selects which handler this listener dispatches to.
    public final int index;

    /**
     * Each branch casts this to its own handler's activity type, so an activity of the wrong type
     * throws ClassCastException when focus changes.
     */
    public final BaseActivity activity;

    public BaseActivityFocusListener2(BaseActivity baseActivity, int i) {
        this.index = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.index) {
            case 0:
                NewSectionActivity.onThirdFieldFocusChange((NewSectionActivity) this.activity, view, hasFocus);
                return;
            default:
                ValidationCodeActivity.onDigit4FocusChanged((ValidationCodeActivity) this.activity, view, hasFocus);
                return;
        }
    }
}
