/*
 * Forwards keyboard editor actions to one of three static handlers chosen by a fixed case index,
 * and returns the handler's result to Android as the consumed flag.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selnenix.shiftapp.view.activities.BaseActivity;

public final class MultiActivityEditorListener implements TextView.OnEditorActionListener {
    public final int caseIndex;

    public MultiActivityEditorListener(BaseActivity baseActivity, int i) {
        this.caseIndex = i;
        this.activity = baseActivity;
    }
    /**
     * Held as BaseActivity and narrowed only at event time: indices 0 and 1 need a
     * SpecialMealsActivity, and any other index needs a NewSectionActivity.
     */
    public final BaseActivity activity;
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.caseIndex) {
            case 0:
                return SpecialMealsActivity.onCeliacEditorAction((SpecialMealsActivity) this.activity, v, actionId, event);
            case 1:
                return SpecialMealsActivity.onVeganEditorAction((SpecialMealsActivity) this.activity, v, actionId, event);
            default:
                return NewSectionActivity.onThirdInputEditorAction((NewSectionActivity) this.activity, v, actionId, event);
        }
    }
}
