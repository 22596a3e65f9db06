/*
 * Sends a click on the add-reservation screen to one of its static handlers, chosen by the action
 * code fixed at construction, so one listener class serves two buttons.
 */
package com.selnenix.shiftapp.modules.reservation.activity.hugim;

import android.view.View;

public final class AddHugimReservationClickHandler implements View.OnClickListener {
    public final int action;
    public final AddHugimReservationActivity activity;

    public AddHugimReservationClickHandler(AddHugimReservationActivity addHugimReservationActivity, int action) {
        this.action = action;
        this.activity = addHugimReservationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AddHugimReservationActivity.onCloseClick(activity, view);
                return;
            // Any code other than 0, not only 1, runs the decline handler.
            default:
                AddHugimReservationActivity.onSaveChangesDeclineClick(activity, view);
                return;
        }
    }
}
