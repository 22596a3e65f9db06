/*
 * Wraps one of three add-reservation screen actions as a Runnable, chosen by action code: 0 shows
 * the cancel dialog, 1 shows the error dialog, and any other code finishes the activity.
 */
package com.selnenix.shiftapp.modules.reservation.activity.hugim;

public final class AddHugimReservationRunnable implements Runnable {
    public final int action;
    public final AddHugimReservationActivity activity;

    public AddHugimReservationRunnable(AddHugimReservationActivity addHugimReservationActivity, int action) {
        this.action = action;
        this.activity = addHugimReservationActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                AddHugimReservationActivity.showCancelDialogOnUi(this.activity);
                return;
            case 1:
                AddHugimReservationActivity.showErrorDialogOnUi(this.activity);
                return;
            // All codes other than 0 and 1 end up here.
            default:
                AddHugimReservationActivity.finishActivityOnUi(this.activity);
                return;
        }
    }
}
