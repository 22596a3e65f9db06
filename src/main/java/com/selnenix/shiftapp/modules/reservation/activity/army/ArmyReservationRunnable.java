/*
 * Runnable that runs one of two static ArmyReservationActivity callbacks on the stored activity.
 * Id 0 calls lambda$showSuccessDialog$29, and any other id calls lambda$onBackPressedClicked$6.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

public final class ArmyReservationRunnable implements Runnable {
    // Selects which activity callback run() dispatches to
    public final int actionId;
    public final ArmyReservationActivity activity;

    public ArmyReservationRunnable(ArmyReservationActivity armyReservationActivity, int i) {
        this.actionId = i;
        this.activity = armyReservationActivity;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                ArmyReservationActivity.lambda$showSuccessDialog$29(this.activity);
                return;
            // Ids other than 0, negatives included, take this branch.
            default:
                ArmyReservationActivity.lambda$onBackPressedClicked$6(this.activity);
                return;
        }
    }
}
