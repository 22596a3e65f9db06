/*
 * Routes a click on a NewSectionActivity to its first, second or third button handler, according
 * to the case index given at construction.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewSectionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final NewSectionActivity activity;

    public NewSectionClickListener(NewSectionActivity newSectionActivity, int i) {
        this.caseIndex = i;
        this.activity = newSectionActivity;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 and 1 are explicit; 2 and any other value, including a negative one, run the
        // third-button handler.
        switch (this.caseIndex) {
            case 0:
                NewSectionActivity.onFirstButtonClick(this.activity, view);
                return;
            case 1:
                NewSectionActivity.onSecondButtonClick(this.activity, view);
                return;
            default:
                NewSectionActivity.onThirdButtonClick(this.activity, view);
                return;
        }
    }
}
