/*
 * Mode 0 routes the click to onJoinAddressClick and any other mode opens the from-time picker,
 * both through static SearchRideActivity methods that receive the activity and the clicked view.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.view.View;

public final class SearchRideSwitchClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchRideActivity activity;

    public SearchRideSwitchClickListener(SearchRideActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
		 switch (this.mode) {
            case 0:
                 SearchRideActivity.onJoinAddressClick(this.activity, view);
                 break;
            default:
                 SearchRideActivity.showFromTimePicker(this.activity, view);
                 break;
        }
    }
}
