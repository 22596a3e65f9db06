/*
 * Routes a view click to a static method on SectionFoodPlanFragmentSectionCmdr, chosen by the
 * action code given to the constructor. Action 0 calls openSpecialMeals, and any other value calls
 * onCommentSaveClick. Both receive the stored fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.section_commander.fragments;

import android.view.View;

public final class FoodPlanToggleListener implements View.OnClickListener {
    public final int action;
    public final SectionFoodPlanFragmentSectionCmdr fragment;

    public FoodPlanToggleListener(SectionFoodPlanFragmentSectionCmdr fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SectionFoodPlanFragmentSectionCmdr.openSpecialMeals(this.fragment, view);
                break;
            // Every action other than 0 falls here, not just 1.
            default:
                SectionFoodPlanFragmentSectionCmdr.onCommentSaveClick(this.fragment, view);
                break;
        }
    }
}
