/*
 * Dispatches clicks to one of three static NewSectionActivity option handlers by the index set in
 * the constructor, passing the stored activity and the clicked view.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewSectionMultiClickListener implements View.OnClickListener {

    // Selects which handler this listener dispatches to.
    public final int index;

    public final NewSectionActivity activity;

    public NewSectionMultiClickListener(NewSectionActivity newSectionActivity, int i) {
        this.index = i;
        this.activity = newSectionActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 are explicit; any other index, including 2 and out-of-range values, runs
        // onThirdOptionClick.
        switch (this.index) {
            case 0:
                NewSectionActivity.onFirstOptionClick(this.activity, view);
                return;
            case 1:
                NewSectionActivity.onSecondOptionClick(this.activity, view);
                return;
            default:
                NewSectionActivity.onThirdOptionClick(this.activity, view);
                return;
        }
    }
}
