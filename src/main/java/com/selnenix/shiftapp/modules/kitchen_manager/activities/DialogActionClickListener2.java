/*
 * Routes clicks on dialog controls to one of ten static handlers spread across activities,
 * fragments, adapters and a utility class. The index given to the constructor never changes and
 * picks the handler. Whichever handler is picked receives the stored dialog and the clicked view.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationsFragment;
import com.selnenix.shiftapp.modules.ride.details.adapter.utils.ParticipantCallUtils;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideResultActivity;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public final class DialogActionClickListener2 implements View.OnClickListener {

    // Selects which handler this listener dispatches to.
    public final int index;

    /**
     * Held for the listener's life and handed unchanged to the selected handler; the listener
     * itself does nothing else with it.
     */
    public final Dialog dialog;

    public DialogActionClickListener2(Dialog dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 through 8 each map to one named handler. Any other value, negative ones
        // included, falls to the default branch and reaches BaseActivity.dismissDialog.
        switch (this.index) {
            case 0:
                NewSectionActivity.onDialogActionClick(this.dialog, view);
                return;
            case 1:
                SectionFoodPlanActivity.dismissErrorDialog(this.dialog, view);
                return;
            case 2:
                SpecialMealsActivity.dismissDialog2(this.dialog, view);
                return;
            case 3:
                FoodPlansFragment.dismissDialog3(this.dialog, view);
                return;
            case 4:
                CreateReservationActivity.dismissOverlapDialogOnClick(this.dialog, view);
                return;
            case 5:
                HugimReservationsFragment.onDeleteCancelClick(this.dialog, view);
                return;
            case 6:
                ParticipantCallUtils.dismissDialogOnClick(this.dialog, view);
                return;
            case 7:
                SearchRideResultActivity.dismissDialog8(this.dialog, view);
                return;
            case 8:
                RideListAdapter.dismissDialog(this.dialog, view);
                return;
            default:
                BaseActivity.dismissDialog(this.dialog, view);
                return;
        }
    }
}
