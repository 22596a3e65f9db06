/*
 * Click listener bound to a RideDetailsActivity. Kind 0 calls callDismissQrDialog and any other
 * kind calls callTimerTrackingToggle, each with the clicked view.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import android.view.View;

public final class RideDetailsActionClickListener implements View.OnClickListener {
    public final int kind;

    public final RideDetailsActivity activity;

    public RideDetailsActionClickListener(RideDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // kind is fixed at construction, so one instance always takes the same branch.
        switch (kind) {
            case 0:
                RideDetailsActivity.callDismissQrDialog(activity, view);
                return;
            default:
                RideDetailsActivity.callTimerTrackingToggle(activity, view);
        }
    }
}
