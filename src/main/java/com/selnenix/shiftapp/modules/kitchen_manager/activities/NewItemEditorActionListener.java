/*
 * Forwards a text field's editor action to NewItemActivity's vegetarian handler for case index 0,
 * or to NewSectionActivity's first-input handler otherwise, and returns the handler's boolean as
 * Android's consumed flag.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.widget.TextView;

import com.selnenix.shiftapp.view.activities.BaseActivity;

public final class NewItemEditorActionListener implements TextView.OnEditorActionListener {
    public final int caseIndex;
    /**
     * Typed as BaseActivity so both screens fit; the cast in onEditorAction must match the index.
     */
    public final BaseActivity activity;

    public NewItemEditorActionListener(BaseActivity baseActivity, int i) {
        this.caseIndex = i;
        this.activity = baseActivity;
    }
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, android.view.KeyEvent event) {
        switch (this.caseIndex) {
        case 0:
            return NewItemActivity.onVegetarianEditorAction((NewItemActivity) this.activity, textView, actionId, event);
        default:
                return NewSectionActivity.onFirstInputEditorAction((NewSectionActivity) this.activity, textView, actionId, event);
        }
    }
}
