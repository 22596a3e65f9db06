/*
 * Sends a click on the add-reservation screen to a static handler by action code: 0 runs
 * reserve-and-close, and any other code runs the cancel-dialog cancel handler.
 */
package com.selnenix.shiftapp.modules.reservation.activity.hugim;

import android.view.View;

public final class AddHugimReservationNavClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction, so each instance always runs the same handler.
     */
    public final int action;
    public final AddHugimReservationActivity activity;

    public AddHugimReservationNavClickHandler(AddHugimReservationActivity addHugimReservationActivity, int action) {
        this.action = action;
        this.activity = addHugimReservationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AddHugimReservationActivity.onReserveAndCloseClick(activity, view);
                return;
            default:
                AddHugimReservationActivity.onCancelDialogCancelClick(activity, view);
                return;
        }
    }
}
