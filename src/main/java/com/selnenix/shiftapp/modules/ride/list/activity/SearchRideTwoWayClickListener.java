/*
 * Mode 0 sends the click to the search button handler and any other mode opens the calendar
 * dialog. Activity and mode are fixed at construction, so each instance always routes the same
 * way.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.view.View;

public final class SearchRideTwoWayClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchRideActivity activity;

    public SearchRideTwoWayClickListener(SearchRideActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
		 switch (this.mode) {
            case 0:
                 SearchRideActivity.onSearchButtonClick(this.activity, view);
                 break;
            default:
                 SearchRideActivity.showCalendarDialog(this.activity, view);
                 break;
        }
    }
}
