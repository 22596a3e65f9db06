/*
 * Runnable that forwards to one of two static ArmyReservationActivity callbacks, each given the
 * stored activity. The actionId chosen at construction decides which: 0 runs
 * lambda$showCancelDialog$28, and any other value runs lambda$showSaveChangesDialog$27.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

public final class ArmyReservationAltRunnable implements Runnable {
    // Selects which activity callback run() dispatches to
    public final int actionId;
    public final ArmyReservationActivity activity;

    public ArmyReservationAltRunnable(ArmyReservationActivity armyReservationActivity, int i) {
        this.actionId = i;
        this.activity = armyReservationActivity;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                ArmyReservationActivity.lambda$showCancelDialog$28(this.activity);
                return;
            // Every id except 0 lands here, including negative ones.
            default:
                ArmyReservationActivity.lambda$showSaveChangesDialog$27(this.activity);
                return;
        }
    }
}
