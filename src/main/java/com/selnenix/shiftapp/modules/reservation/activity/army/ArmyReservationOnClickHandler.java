/*
 * Click listener that passes the activity and clicked view to one of three static
 * ArmyReservationActivity callbacks chosen by actionId. Id 0 calls lambda$setupClickListeners$5,
 * id 1 calls lambda$onBackPressedClicked$2, and every other id calls lambda$setupClickListeners$3.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import android.view.View;

public final class ArmyReservationOnClickHandler implements View.OnClickListener {
    // Selects which activity callback onClick() dispatches to
    public final int actionId;
    public final ArmyReservationActivity activity;

    public ArmyReservationOnClickHandler(ArmyReservationActivity armyReservationActivity, int i) {
        this.actionId = i;
        this.activity = armyReservationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ArmyReservationActivity.lambda$setupClickListeners$5(this.activity, view);
                return;
            case 1:
                ArmyReservationActivity.lambda$onBackPressedClicked$2(this.activity, view);
                return;
            // Any id other than 0 or 1, including negatives, ends up here.
            default:
                ArmyReservationActivity.lambda$setupClickListeners$3(this.activity, view);
                return;
        }
    }
}
