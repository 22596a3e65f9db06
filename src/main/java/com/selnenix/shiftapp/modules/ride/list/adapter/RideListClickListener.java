/*
 * Forwards a click to a static RideListAdapter handler chosen by kind, after casting the stored
 * item to the type that handler expects.
 */
package com.selnenix.shiftapp.modules.ride.list.adapter;

import android.view.View;

import com.selnenix.shiftapp.modules.login.model.GotOnRidePolicy;
import com.selnenix.shiftapp.modules.rides.model.Ride;

public final class RideListClickListener implements View.OnClickListener {
    public final int kind;
    public final RideListAdapter adapter;
    /**
     * Held as Object because its real type depends on kind: a Ride for 0 and a GotOnRidePolicy for
     * any other value. A mismatched pair throws ClassCastException on click.
     */
    public final Object item;

    public RideListClickListener(RideListAdapter rideListAdapter, Object obj, int i) {
        this.kind = i;
        this.adapter = rideListAdapter;
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RideListAdapter.onRideRefreshClicked(this.adapter, (Ride) this.item, view);
                return;
            default:
                RideListAdapter.showGotOnRideBeforeDialog(this.adapter, (GotOnRidePolicy) this.item, view);
                return;
        }
    }
}
