/*
 * Routes a view click to a static method on SectionFoodPlanFragmentSectionCmdr, chosen by the
 * action code given to the constructor. Action 0 calls onMonthYearClicked, and any other value
 * calls dismissCalendarDialogFromDuplicate. Both receive the stored fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.section_commander.fragments;

import android.view.View;

public final class FoodPlanClickListener implements View.OnClickListener {
    public final int action;
    public final SectionFoodPlanFragmentSectionCmdr fragment;

    public FoodPlanClickListener(SectionFoodPlanFragmentSectionCmdr fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SectionFoodPlanFragmentSectionCmdr.onMonthYearClicked(this.fragment, view);
                break;
            // Every action other than 0 falls here, not just 1.
            default:
                SectionFoodPlanFragmentSectionCmdr.dismissCalendarDialogFromDuplicate(this.fragment, view);
                break;
        }
    }
}
