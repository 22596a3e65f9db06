/*
 * Forwards focus changes to one of three static handlers, chosen by the case index fixed at
 * construction, passing the view and whether it gained or lost focus.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

import com.selnenix.shiftapp.modules.login.activity.ValidationCodeActivity;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public final class BaseActivityFocusListener implements View.OnFocusChangeListener {
    public final int caseIndex;
    public final BaseActivity activity;

    public BaseActivityFocusListener(BaseActivity baseActivity, int i) {
        this.caseIndex = i;
        this.activity = baseActivity;
    }
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Indices 0 and 1 cast to NewItemActivity and NewSectionActivity, and any other index
        // reaches ValidationCodeActivity. The activity's real type must match the index, or the
        // cast throws ClassCastException on the first focus change.
        switch (this.caseIndex) {
            case 0:
                NewItemActivity.onVeganFocusChange((NewItemActivity) this.activity, view, hasFocus);
                return;
            case 1:
                NewSectionActivity.onFirstInputFocusChange((NewSectionActivity) this.activity, view, hasFocus);
                return;
            default:
                ValidationCodeActivity.onDigit6FocusChanged((ValidationCodeActivity) this.activity, view, hasFocus);
                return;
        }
    }
}
