/*
 * Routes a dialog view click to one of three static dismiss handlers in other classes, chosen by
 * the kind fixed at construction. Each handler receives the stored dialog and the clicked view.
 */
package com.selnenix.shiftapp.modules.ride.list.adapter;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Chooses the handler: 0 and 1 pick the first two, and any other value picks the last.
     */
    public final int kind;
    public final Dialog dialog;

    public DialogActionClickListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RideListAdapter.dismissCameraPermissionDialog(this.dialog, view);
                return;
            case 1:
                SectionFoodPlanFragmentSectionCmdr.dismissDeleteDialog(this.dialog, view);
                return;
            // Any kind other than 0 or 1, including negative values, lands here.
            default:
                CreatePersonActivity.dismissDialog9(this.dialog, view);
                return;
        }
    }
}
