/*
 * Forwards focus changes to NewItemActivity's celiac handler for index 0, or to
 * NewSectionActivity's second-input handler for any other index.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

import com.selnenix.shiftapp.view.activities.BaseActivity;

public final class NewItemSectionFocusListener implements View.OnFocusChangeListener {
    public final int caseIndex;

    public NewItemSectionFocusListener(BaseActivity baseActivity, int i) {
        this.caseIndex = i;
        this.activity = baseActivity;
    }
    /**
     * Cast to the screen type the index requires when focus changes; a mismatch throws
     * ClassCastException at that moment.
     */
    public final BaseActivity activity;
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.caseIndex) {
            case 0:
                NewItemActivity.onCeliacFocusChange((NewItemActivity) this.activity, v, hasFocus);
                return;
            default:
                NewSectionActivity.onSecondInputFocusChange((NewSectionActivity) this.activity, v, hasFocus);
                return;
        }
    }
}
