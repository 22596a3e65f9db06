/*
 * Runnable that hands the stored activity to one of two static ArmyReservationActivity callbacks
 * chosen by actionId. Id 0 calls lambda$showTimeDrawer$22, and every other id calls
 * lambda$onCalendarDateSelected$14.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

public final class ArmyReservationTaskRunnable implements Runnable {
    // Selects which activity callback run() dispatches to
    public final int actionId;
    public final ArmyReservationActivity activity;

    public ArmyReservationTaskRunnable(ArmyReservationActivity armyReservationActivity, int i) {
        this.actionId = i;
        this.activity = armyReservationActivity;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                ArmyReservationActivity.lambda$showTimeDrawer$22(this.activity);
                return;
            // Reached for any id except 0.
            default:
                ArmyReservationActivity.lambda$onCalendarDateSelected$14(this.activity);
                return;
        }
    }
}
