/*
 * Forwards focus changes on a NewItemActivity field to its GlatKosher handler for index 0, or to
 * its lactose handler for any other index, passing whether focus was gained.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class NewItemFocusListener implements View.OnFocusChangeListener {
    public final int caseIndex;

    public NewItemFocusListener(NewItemActivity newItemActivity, int i) {
        this.caseIndex = i;
        this.activity = newItemActivity;
    }

    /**
     * Screen whose handler receives the event; it is never replaced after construction.
     */
    public final NewItemActivity activity;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.caseIndex) {
            case 0:
                NewItemActivity.onGlatKosherFocusChange(this.activity, v, hasFocus);
                return;
            default:
                NewItemActivity.onLactoseFocusChange(this.activity, v, hasFocus);
                return;
        }
    }
}
