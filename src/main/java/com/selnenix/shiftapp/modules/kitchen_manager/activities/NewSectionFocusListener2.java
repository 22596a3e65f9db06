/*
 * Forwards focus changes to one of two static NewSectionActivity handlers, giving each the stored
 * activity, the view and whether it gained focus. The constructor's index picks the handler.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewSectionFocusListener2 implements View.OnFocusChangeListener {

    // Selects which handler this listener dispatches to.
    public final int index;

    public final NewSectionActivity activity;

    public NewSectionFocusListener2(NewSectionActivity newSectionActivity, int i) {
        this.index = i;
        this.activity = newSectionActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Index 0 routes to the first-field handler; every other index routes to the second-field
        // handler.
        switch (this.index) {
            case 0:
                NewSectionActivity.onFirstFieldFocusChange(this.activity, view, hasFocus);
                return;
            default:
                NewSectionActivity.onSecondFieldFocusChange(this.activity, view, hasFocus);
                return;
        }
    }
}
