/*
 * Click listener that calls one of two static NewSectionActivity handlers with the stored activity
 * and the clicked view. The handler is chosen by the index fixed at construction.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewSectionClickListener2 implements View.OnClickListener {

    // Selects which handler this listener dispatches to.
    public final int index;

    public final NewSectionActivity activity;

    public NewSectionClickListener2(NewSectionActivity newSectionActivity, int i) {
        this.index = i;
        this.activity = newSectionActivity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 maps to onPrimaryClick, and any other value, not just 1, maps to
        // onSecondaryClick.
        switch (this.index) {
            case 0:
                NewSectionActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                NewSectionActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
