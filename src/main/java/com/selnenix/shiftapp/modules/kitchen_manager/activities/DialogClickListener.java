/*
 * Dispatches clicks on dialog views to one of six static handlers chosen by the index given at
 * construction. Each handler gets the stored dialog and the clicked view.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.modules.login.activity.ValidationCodeActivity;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.ride.list.fragment.JoinStationFragment;

public final class DialogClickListener implements View.OnClickListener {

    // Selects which handler this listener dispatches to.
    public final int index;

    /**
     * Kept for the listener's life and passed unchanged to the selected handler on every click.
     */
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 4 are explicit. Every other index, not only 5, goes to
        // JoinStationFragment.dismissErrorDialog.
        switch (this.index) {
            case 0:
                NewSectionActivity.onDialogButtonClick(this.dialog, view);
                return;
            case 1:
                ValidationCodeActivity.dismissDialog4(this.dialog, view);
                return;
            case 2:
                ArmyReservationActivity.dismissDialog5(this.dialog, view);
                return;
            case 3:
                RideListAdapter.dismissGotOnRideDialog(this.dialog, view);
                return;
            case 4:
                JoinStationFragment.dismissStationPassedDialog(this.dialog, view);
                return;
            default:
                JoinStationFragment.dismissErrorDialog(this.dialog, view);
                return;
        }
    }
}
