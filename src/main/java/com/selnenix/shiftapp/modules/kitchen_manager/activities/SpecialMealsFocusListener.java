/*
 * Forwards focus changes on a SpecialMealsActivity to its GlatKosher, lactose or vegetarian
 * handler according to the case index, passing the view and whether it now has focus.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class SpecialMealsFocusListener implements View.OnFocusChangeListener {
    public final int caseIndex;
    public final SpecialMealsActivity activity;

    public SpecialMealsFocusListener(SpecialMealsActivity specialMealsActivity, int i) {
        this.caseIndex = i;
        this.activity = specialMealsActivity;
    }
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Values other than 0 and 1 all take the vegetarian branch.
        switch (this.caseIndex) {
            case 0:
                SpecialMealsActivity.onGlatKosherFocusChanged(this.activity, view, hasFocus);
                return;
            case 1:
                SpecialMealsActivity.onLactoseFocusChanged(this.activity, view, hasFocus);
                return;
            default:
                SpecialMealsActivity.onVegetarianFocusChanged(this.activity, view, hasFocus);
                return;
        }
    }
}
