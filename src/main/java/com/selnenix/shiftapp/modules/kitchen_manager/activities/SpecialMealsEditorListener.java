/*
 * Forwards editor actions on a SpecialMealsActivity to its GlatKosher, lactose or vegetarian
 * handler by case index, and returns the handler's boolean, which Android treats as whether the
 * action was consumed.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.widget.TextView;

public final class SpecialMealsEditorListener implements TextView.OnEditorActionListener {
    public final int caseIndex;
    public final SpecialMealsActivity activity;

    public SpecialMealsEditorListener(SpecialMealsActivity specialMealsActivity, int i) {
        this.caseIndex = i;
        this.activity = specialMealsActivity;
    }
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, android.view.KeyEvent event) {
        // Indices 0 and 1 are explicit; any other value reaches the vegetarian handler.
        switch (this.caseIndex) {
            case 0:
                return SpecialMealsActivity.onGlatKosherEditorAction(this.activity, textView, actionId, event);
            case 1:
                return SpecialMealsActivity.onLactoseEditorAction(this.activity, textView, actionId, event);
            default:
                return SpecialMealsActivity.onVegetarianEditorAction(this.activity, textView, actionId, event);
        }
    }
}
