/*
 * Forwards a click to a static RideListAdapter handler, passing the adapter and ride captured at
 * construction. Kind 0 handles the favorite-route click.
 */
package com.selnenix.shiftapp.modules.ride.list.adapter;

import android.view.View;

import com.selnenix.shiftapp.modules.rides.model.Ride;

public final class RideClickListener implements View.OnClickListener {
    public final int kind;
    public final RideListAdapter adapter;
    public final Ride ride;

    public RideClickListener(RideListAdapter rideListAdapter, Ride ride, int i) {
        this.kind = i;
        this.adapter = rideListAdapter;
        this.ride = ride;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RideListAdapter.onFavoriteRouteClicked(this.adapter, this.ride, view);
                return;
            // Every kind other than 0 opens the not-coming confirmation dialog.
            default:
                RideListAdapter.showNotComingConfirmDialog(this.adapter, this.ride, view);
                return;
        }
    }
}
