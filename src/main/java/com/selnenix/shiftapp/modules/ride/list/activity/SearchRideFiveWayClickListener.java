/*
 * One listener class serves five views of SearchRideActivity; the mode given at construction picks
 * which static handler receives the activity and the clicked view.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.view.View;

public final class SearchRideFiveWayClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchRideActivity activity;

    public SearchRideFiveWayClickListener(SearchRideActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
		 // Modes 0 to 3 go to the from-time continue, view switch, to-time picker and to-time
		 // continue handlers; every other value, not only 4, falls through to handleBackClick.
		 switch (this.mode) {
            case 0:
                 SearchRideActivity.onTimePickerFromContinue(this.activity, view);
                 break;
            case 1:
                 SearchRideActivity.onSwitchViewsClick(this.activity, view);
                 break;
            case 2:
                 SearchRideActivity.showToTimePicker(this.activity, view);
                 break;
            case 3:
                 SearchRideActivity.onTimePickerToContinue(this.activity, view);
                 break;
            default:
                 SearchRideActivity.handleBackClick(this.activity, view);
                 break;
        }
    }
}
