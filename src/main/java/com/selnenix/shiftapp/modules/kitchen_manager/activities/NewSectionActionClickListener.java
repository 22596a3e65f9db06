/*
 * Sends clicks to one of two static NewSectionActivity handlers, chosen by the constructor's
 * index, and passes the stored activity and the clicked view.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewSectionActionClickListener implements View.OnClickListener {

    // Selects which handler this listener dispatches to.
    public final int index;

    public final NewSectionActivity activity;

    public NewSectionActionClickListener(NewSectionActivity newSectionActivity, int i) {
        this.index = i;
        this.activity = newSectionActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects onActionClick; every other value selects onSecondaryActionClick.
        switch (this.index) {
            case 0:
                NewSectionActivity.onActionClick(this.activity, view);
                return;
            default:
                NewSectionActivity.onSecondaryActionClick(this.activity, view);
                return;
        }
    }
}
