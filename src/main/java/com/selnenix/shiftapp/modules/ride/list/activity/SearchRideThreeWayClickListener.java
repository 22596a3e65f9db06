/*
 * Handles clicks on three views by the mode fixed at construction: 0 selects an address, 1 opens
 * the when bottom sheet, and any other value goes back from the calendar, each through a static
 * SearchRideActivity method.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.view.View;

public final class SearchRideThreeWayClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchRideActivity activity;

    public SearchRideThreeWayClickListener(SearchRideActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
		 switch (this.mode) {
            case 0:
                 SearchRideActivity.onSelectAddressClick(this.activity, view);
                 break;
            case 1:
                 SearchRideActivity.showWhenBottomSheet(this.activity, view);
                 break;
            default:
                 SearchRideActivity.onCalendarBackClick(this.activity, view);
                 break;
        }
    }
}
