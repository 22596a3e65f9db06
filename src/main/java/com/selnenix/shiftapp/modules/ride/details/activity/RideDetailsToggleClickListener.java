/*
 * Click listener bound to a RideDetailsActivity: kind 0 forwards the clicked view to
 * callResetTimeTracking, and every other kind forwards it to callOnCreateClick.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import android.view.View;

public final class RideDetailsToggleClickListener implements View.OnClickListener {
    public final int kind;

    public final RideDetailsActivity activity;

    public RideDetailsToggleClickListener(RideDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // kind is fixed at construction, so one instance always takes the same branch.
                RideDetailsActivity.callResetTimeTracking(activity, view);
                return;
            default:
                RideDetailsActivity.callOnCreateClick(activity, view);
        }
    }
}
