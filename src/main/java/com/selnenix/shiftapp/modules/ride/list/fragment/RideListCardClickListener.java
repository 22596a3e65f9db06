/*
 * Click listener that forwards to a RideListFragment static handler chosen by action. 0 calls
 * onScanQrMenuItemClicked and any other value calls onDisplaySettingsClicked, each with the
 * fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

import android.view.View;

public final class RideListCardClickListener implements View.OnClickListener {
    public final int action;
    public final RideListFragment fragment;

    public RideListCardClickListener(RideListFragment rideListFragment, int i) {
        this.action = i;
        this.fragment = rideListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is matched, and every other value takes the default branch.
        switch (this.action) {
            case 0:
                RideListFragment.onScanQrMenuItemClicked(this.fragment, view);
                return;
            default:
                RideListFragment.onDisplaySettingsClicked(this.fragment, view);
                return;
        }
    }
}
