/*
 * Click listener with four routes into ArmyReservationActivity, chosen by actionId. Each route
 * gets the activity and the clicked view. Id 0 calls lambda$onBackPressedClicked$3, id 1 calls
 * lambda$setupClickListeners$2, id 2 calls lambda$setupClickListeners$32, and every other id calls
 * lambda$setupClickListeners$1.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import android.view.View;

public final class ArmyReservationClickListener implements View.OnClickListener {
    // Selects which activity callback onClick() dispatches to
    public final int actionId;
    public final ArmyReservationActivity activity;

    public ArmyReservationClickListener(ArmyReservationActivity armyReservationActivity, int i) {
        this.actionId = i;
        this.activity = armyReservationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ArmyReservationActivity.lambda$onBackPressedClicked$3(this.activity, view);
                return;
            case 1:
                ArmyReservationActivity.lambda$setupClickListeners$2(this.activity, view);
                return;
            case 2:
                ArmyReservationActivity.lambda$setupClickListeners$32(this.activity, view);
                return;
            // Reached for any id outside 0 to 2, negatives included.
            default:
                ArmyReservationActivity.lambda$setupClickListeners$1(this.activity, view);
                return;
        }
    }
}
