/*
 * Runnable bound to a RideDetailsActivity: kind 0 calls callDisableChanges and any other kind
 * calls callShowLegendDialog. It posts nothing itself, so it runs on whichever thread executes it.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

public final class RideDetailsRunnable implements Runnable {
    public final int kind;

    public final RideDetailsActivity activity;

    public RideDetailsRunnable(RideDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RideDetailsActivity.callDisableChanges(activity);
                return;
            default:
                RideDetailsActivity.callShowLegendDialog(activity);
                return;
        }
    }
}
