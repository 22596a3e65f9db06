/*
 * Routes a click on a dialog's button to one of six static handlers across several screens. Each
 * handler receives the Dialog captured at construction together with the clicked view. The case
 * index picks the handler once and never changes, so one instance always performs the same action.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.utils.ManagerChangesUtils;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Selects the handler: 0 to 4 map to explicit cases, and any other value, including a negative
     * one, runs the ManagerChangesUtils handler.
     */
    public final int caseIndex;
    public final Dialog dialog;

    public DialogActionClickListener(Dialog dialog, int i) {
        this.caseIndex = i;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                NewItemActivity.dismissDialogOnClick(this.dialog, view);
                return;
            case 1:
                CreateReservationActivity.dismissDialogOnClick(this.dialog, view);
                return;
            case 2:
                ArmyReservationsFragment.onDeleteDialogNegativeClick(this.dialog, view);
                return;
            case 3:
                RideListAdapter.dismissRideInfoDialog(this.dialog, view);
                return;
            case 4:
                RideListAdapter.dismissCancelDialog(this.dialog, view);
                return;
            default:
                ManagerChangesUtils.onEnsureActionNegativeClick(this.dialog, view);
                return;
        }
    }
}
