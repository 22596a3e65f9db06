/*
 * Forwards editor actions to NewItemActivity's celiac handler for index 0, or to
 * NewSectionActivity's fourth-input handler for any other index, and returns the handler's boolean
 * as whether the action was consumed.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selnenix.shiftapp.view.activities.BaseActivity;

public final class NewItemSectionEditorListener implements TextView.OnEditorActionListener {
    public final int caseIndex;

    public NewItemSectionEditorListener(BaseActivity baseActivity, int i) {
        this.caseIndex = i;
        this.activity = baseActivity;
    }

    /**
     * Declared as BaseActivity and cast per branch, so its real type must match the index.
     */
    public final BaseActivity activity;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.caseIndex) {
            case 0:
            return NewItemActivity.onCeliacEditorAction((NewItemActivity) this.activity, v, actionId, event);
            default:
                return NewSectionActivity.onFourthInputEditorAction((NewSectionActivity) this.activity, v, actionId, event);
        }
    }
}
