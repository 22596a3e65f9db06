/*
 * Routes clicks on a SpecialMealsActivity to its celiac-focus handler for index 0, its save
 * handler for index 1, or its vegan-focus handler for any other index.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class SpecialMealsActionClickListener implements View.OnClickListener {
    public final int caseIndex;

    public SpecialMealsActionClickListener(SpecialMealsActivity specialMealsActivity, int i) {
        this.caseIndex = i;
        this.activity = specialMealsActivity;
    }
    /**
     * Screen handed to each handler; set once at construction.
     */
    public final SpecialMealsActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                SpecialMealsActivity.focusCeliac(this.activity, view);
                return;
            case 1:
                SpecialMealsActivity.onSaveClicked(this.activity, view);
                return;
            default:
                SpecialMealsActivity.focusVegan(this.activity, view);
                return;
        }
    }
}
