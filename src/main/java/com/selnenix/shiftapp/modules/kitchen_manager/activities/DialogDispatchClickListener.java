/*
 * Dispatches a dialog button click to one of nine static handlers spread over reservation, ride,
 * food-plan and change screens. Each handler is given the Dialog stored at construction plus the
 * clicked view, so the listener keeps no state beyond its two final fields. The case index is
 * fixed when the listener is built, so each instance wires one button to one action.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.modules.reservation.activity.hugim.AddHugimReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationsFragment;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.ride.list.fragment.JoinStationFragment;
import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;

public final class DialogDispatchClickListener implements View.OnClickListener {
    /**
     * Chooses the handler: 0 through 7 match explicit cases, while 8 or any other value goes to
     * the ManagerCreateChangeActivity handler.
     */
    public final int caseIndex;
    /**
     * Passed through unchanged to whichever handler runs; this class never shows, dismisses or
     * checks the dialog itself.
     */
    public final Dialog dialog;

    public DialogDispatchClickListener(Dialog dialog, int i) {
        this.caseIndex = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                SectionFoodPlanActivity.dismissDeleteItemDialog(this.dialog, view);
                return;
            case 1:
                AddHugimReservationActivity.dismissDialogOnClick(this.dialog, view);
                return;
            case 2:
                AddHugimReservationActivity.dismissSecondDialogOnClick(this.dialog, view);
                return;
            case 3:
                ReservationsFragment.dismissDialog6(this.dialog, view);
                return;
            case 4:
                SearchRideDetailsActivity.onDialogButtonClick(this.dialog, view);
                return;
            case 5:
                RideListAdapter.dismissNotComingDisabledDialog(this.dialog, view);
                return;
            case 6:
                JoinStationFragment.dismissNoSeatsDialog(this.dialog, view);
                return;
            case 7:
                SectionFoodPlanFragmentSectionCmdr.dismissErrorDialog(this.dialog, view);
                return;
            default:
                ManagerCreateChangeActivity.dismissCancelDialog(this.dialog, view);
                return;
        }
    }
}
