/*
 * Forwards focus changes on a SpecialMealsActivity to its celiac handler for index 0, or to its
 * vegan handler for any other index, passing the view and whether it gained focus.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class SpecialMealsInputFocusListener implements View.OnFocusChangeListener {
    public final int caseIndex;

    public SpecialMealsInputFocusListener(SpecialMealsActivity specialMealsActivity, int i) {
        this.caseIndex = i;
        this.activity = specialMealsActivity;
    }
    /**
     * Fixed at construction; both branches use it.
     */
    public final SpecialMealsActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.caseIndex) {
            case 0:
                SpecialMealsActivity.onCeliacFocusChanged(this.activity, view, hasFocus);
                return;
            default:
                SpecialMealsActivity.onVeganFocusChanged(this.activity, view, hasFocus);
                return;
        }
    }
}
