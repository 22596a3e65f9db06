/*
 * Click listener that calls either onCalendarDismissClick or onBackClick on
 * SectionFoodPlanActivity with the stored activity and the clicked view. Which one is picked
 * depends on the index fixed at construction.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class SectionFoodPlanClickListener implements View.OnClickListener {

    // Selects which handler this listener dispatches to.
    public final int index;

    public final SectionFoodPlanActivity activity;

    public SectionFoodPlanClickListener(SectionFoodPlanActivity sectionFoodPlanActivity, int i) {
        this.index = i;
        this.activity = sectionFoodPlanActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 0 takes the back-click branch.
        switch (this.index) {
            case 0:
                SectionFoodPlanActivity.onCalendarDismissClick(this.activity, view);
                return;
            default:
                SectionFoodPlanActivity.onBackClick(this.activity, view);
                return;
        }
    }
}
