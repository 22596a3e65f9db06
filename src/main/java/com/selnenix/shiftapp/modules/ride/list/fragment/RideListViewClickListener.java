/*
 * Click listener that forwards to a RideListFragment static handler chosen by action. 0 calls
 * onSearchJoinMenuItemClicked and any other value calls onCheckHealthClicked, each with the
 * fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

import android.view.View;

public final class RideListViewClickListener implements View.OnClickListener {
    public final int action;
    public final RideListFragment fragment;

    public RideListViewClickListener(RideListFragment rideListFragment, int i) {
        this.action = i;
        this.fragment = rideListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is matched, and every other value goes to onCheckHealthClicked.
        switch (this.action) {
            case 0:
                RideListFragment.onSearchJoinMenuItemClicked(this.fragment, view);
                return;
            default:
                RideListFragment.onCheckHealthClicked(this.fragment, view);
                return;
        }
    }
}
