/*
 * Click listener bound to a RideDetailsActivity that picks one of three static entry points by
 * kind. 0 goes to callDismissEnsureAction, 1 goes to callOnBackPressed, and any other kind goes to
 * callStartStopRideTracking, each with the clicked view.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import android.view.View;

public final class RideDetailsClickListener implements View.OnClickListener {
    public final int kind;

    public final RideDetailsActivity activity;

    public RideDetailsClickListener(RideDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                RideDetailsActivity.callDismissEnsureAction(activity, view);
                return;
            case 1:
                RideDetailsActivity.callOnBackPressed(activity, view);
                return;
            default:
                RideDetailsActivity.callStartStopRideTracking(activity, view);
        }
    }
}
