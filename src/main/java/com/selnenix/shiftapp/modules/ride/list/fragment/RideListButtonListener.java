/*
 * Click listener that forwards to a RideListFragment static handler chosen by action. 0 calls
 * onScanQrMenuClicked and any other value calls onRefreshRides, each with the fragment and the
 * clicked view.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

import android.view.View;

public final class RideListButtonListener implements View.OnClickListener {
    public final int action;
    public final RideListFragment fragment;

    public RideListButtonListener(RideListFragment rideListFragment, int i) {
        this.action = i;
        this.fragment = rideListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any value other than 0 goes to onRefreshRides.
        switch (this.action) {
            case 0:
                RideListFragment.onScanQrMenuClicked(this.fragment, view);
                return;
            default:
                RideListFragment.onRefreshRides(this.fragment, view);
                return;
        }
    }
}
