/*
 * Routes clicks to one of two static SectionFoodPlanActivity handlers, chosen by the constructor's
 * index. Each handler receives the stored activity and the clicked view.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

public final class SectionFoodPlanActionClickListener implements View.OnClickListener {

    // Selects which handler this listener dispatches to.
    public final int index;

    public final SectionFoodPlanActivity activity;

    public SectionFoodPlanActionClickListener(SectionFoodPlanActivity sectionFoodPlanActivity, int i) {
        this.index = i;
        this.activity = sectionFoodPlanActivity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 selects onCommentDrawerSaveClick; all other values select onSpecialMealsClick.
        switch (this.index) {
            case 0:
                SectionFoodPlanActivity.onCommentDrawerSaveClick(this.activity, view);
                return;
            default:
                SectionFoodPlanActivity.onSpecialMealsClick(this.activity, view);
                return;
        }
    }
}
