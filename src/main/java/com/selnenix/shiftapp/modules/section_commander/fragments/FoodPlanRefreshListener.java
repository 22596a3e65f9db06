/*
 * Handles pull-to-refresh and item clicks for SectionFoodPlanFragmentSectionCmdr. A refresh always
 * calls reloadSectionList, whatever the action code. An item click checks the code: 0 passes the
 * item as an Integer to onCalendarDayClicked, and any other value passes it as a Schedule to
 * showDeleteDialogForSchedule.
 */
package com.selnenix.shiftapp.modules.section_commander.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;

public final class FoodPlanRefreshListener implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final int action;
    public final SectionFoodPlanFragmentSectionCmdr fragment;

    public FoodPlanRefreshListener(SectionFoodPlanFragmentSectionCmdr fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        SectionFoodPlanFragmentSectionCmdr.reloadSectionList(this.fragment);
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        switch (this.action) {
            case 0:
                // The cast must match the action. An item of another type makes the cast throw a
                // ClassCastException.
                SectionFoodPlanFragmentSectionCmdr.onCalendarDayClicked(this.fragment, (Integer) obj, i);
                break;
            default:
                SectionFoodPlanFragmentSectionCmdr.showDeleteDialogForSchedule(this.fragment, (Schedule) obj, i);
                break;
        }
    }
}
