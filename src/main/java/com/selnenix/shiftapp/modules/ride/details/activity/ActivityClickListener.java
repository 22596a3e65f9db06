/*
 * Click listener whose kind picks both the action and the type that target must have. 0 dismisses
 * a Dialog, 1 calls RideDetailsActivity.callShowResetDialog, and any other kind posts a
 * LoginModeRunnable to a ScanQrActivity.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import android.app.Dialog;
import android.view.View;

import parcel.LoginModeRunnable;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // A target of the wrong type for its kind fails in this cast with a
                // ClassCastException.
                RideDetailsActivity.callDismissDialog((Dialog) target, view);
                return;
            case 1:
                RideDetailsActivity.callShowResetDialog((RideDetailsActivity) target, view);
                return;
            default:
                ((ScanQrActivity) target).runOnUiThread(new LoginModeRunnable(4,
                        (ScanQrActivity) target));
        }
    }
}
