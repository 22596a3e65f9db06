/*
 * Routes clicks on a SpecialMealsActivity to one of four handlers: back for index 0, then the
 * lactose-intolerance, vegetarian and GlatKosher focus handlers.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class SpecialMealsClickListener implements View.OnClickListener {
    public final int caseIndex;

    public SpecialMealsClickListener(SpecialMealsActivity specialMealsActivity, int i) {
        this.caseIndex = i;
        this.activity = specialMealsActivity;
    }
    public final SpecialMealsActivity activity;

    @Override
    public final void onClick(View view) {
        // Indices 0 to 2 are explicit; 3 and every other value run the GlatKosher handler, so an
        // unexpected index triggers that action.
        switch (this.caseIndex) {
            case 0:
                SpecialMealsActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                SpecialMealsActivity.focusLactoseIntolerance(this.activity, view);
                return;
            case 2:
                SpecialMealsActivity.focusVegetarian(this.activity, view);
                return;
            default:
                SpecialMealsActivity.focusGlatKosher(this.activity, view);
                return;
        }
    }
}
