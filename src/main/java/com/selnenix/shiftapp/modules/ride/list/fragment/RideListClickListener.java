/*
 * Click listener for three RideListFragment static handlers chosen by action. 0 calls
 * onMonthYearClicked, 1 calls dismissCalendarDialog and any other value calls
 * onSwitchChildClicked, each with the fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

import android.view.View;

public final class RideListClickListener implements View.OnClickListener {
    public final int action;
    public final RideListFragment fragment;

    public RideListClickListener(RideListFragment rideListFragment, int i) {
        this.action = i;
        this.fragment = rideListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // An unlisted value such as 5 also reaches onSwitchChildClicked.
        switch (this.action) {
            case 0:
                RideListFragment.onMonthYearClicked(this.fragment, view);
                return;
            case 1:
                RideListFragment.dismissCalendarDialog(this.fragment, view);
                return;
            default:
                RideListFragment.onSwitchChildClicked(this.fragment, view);
                return;
        }
    }
}
