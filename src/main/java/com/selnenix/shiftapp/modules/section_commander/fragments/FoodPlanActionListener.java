/*
 * Routes a view click to one of two static methods on SectionFoodPlanFragmentSectionCmdr, chosen
 * by the action code given to the constructor. Action 0 calls showCalendarDialog, and any other
 * value calls dismissDuplicateDialog. Both receive the fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.section_commander.fragments;

import android.view.View;

public final class FoodPlanActionListener implements View.OnClickListener {
    public final int action;
    public final SectionFoodPlanFragmentSectionCmdr fragment;

    public FoodPlanActionListener(SectionFoodPlanFragmentSectionCmdr fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SectionFoodPlanFragmentSectionCmdr.showCalendarDialog(this.fragment, view);
                break;
            // Every action other than 0 falls here, not just 1.
            default:
                SectionFoodPlanFragmentSectionCmdr.dismissDuplicateDialog(this.fragment, view);
                break;
        }
    }
}
