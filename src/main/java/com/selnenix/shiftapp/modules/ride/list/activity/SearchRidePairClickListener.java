/*
 * One listener class serves two views. Mode 0 opens the branch drawer and any other mode cancels
 * the calendar, each through a static SearchRideActivity handler given the clicked view.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.view.View;

public final class SearchRidePairClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchRideActivity activity;

    public SearchRidePairClickListener(SearchRideActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
		 switch (this.mode) {
            case 0:
                 SearchRideActivity.showBranchDrawer(this.activity, view);
                 break;
            default:
                 SearchRideActivity.onCalendarCancelClick(this.activity, view);
                 break;
        }
    }
}
