/*
 * Forwards focus changes on a NewSectionActivity to its third-input handler for index 0, or to its
 * fourth-input handler for any other index.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewSectionFocusListener implements View.OnFocusChangeListener {
    public final int caseIndex;
    public NewSectionFocusListener(NewSectionActivity n, int i) {
        this.caseIndex = i;
        this.activity = n;
    }
    /**
     * Screen whose handlers receive the event; fixed at construction.
     */
    public final NewSectionActivity activity;
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.caseIndex) {
            case 0:
                NewSectionActivity.onThirdInputFocusChange(this.activity, v, hasFocus);
                return;
            default:
                NewSectionActivity.onFourthInputFocusChange(this.activity, v, hasFocus);
                return;
        }
    }
}
