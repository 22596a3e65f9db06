/*
 * Forwards a text field's editor action to a static handler picked by the case index fixed at
 * construction, and returns that handler's boolean to Android as the consumed flag.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.widget.TextView;

import com.selnenix.shiftapp.view.activities.BaseActivity;

public final class BaseActivityEditorListener implements TextView.OnEditorActionListener {
    public final int caseIndex;
    public final BaseActivity activity;

    public BaseActivityEditorListener(BaseActivity baseActivity, int i) {
        this.caseIndex = i;
        this.activity = baseActivity;
    }
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, android.view.KeyEvent event) {
        switch (this.caseIndex) {
            case 0:
            // Index 0 needs a NewItemActivity. Every other index falls to the default, which casts
            // to NewSectionActivity, so a mismatch throws ClassCastException only when the action
            // fires.
            return NewItemActivity.onVeganEditorAction((NewItemActivity) this.activity, textView, actionId, event);
            default:
                return NewSectionActivity.onSecondInputEditorAction((NewSectionActivity) this.activity, textView, actionId, event);
        }
    }
}
