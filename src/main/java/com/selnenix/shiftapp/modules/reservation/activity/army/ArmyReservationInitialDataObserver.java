/*
 * Serves ArmyReservationActivity as a LiveData Observer and also as the initial-data listener. For
 * onChanged, actionId 0 casts the value to Address and calls lambda$subscribeLiveData$15. Any
 * other id casts the value to Boolean and calls lambda$subscribeLiveData$7.
 * onInitialDataFetchSuccess does not read actionId and forwards the fetched data to
 * lambda$setupInitialDataListener$17.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import androidx.lifecycle.Observer;

import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.modules.reservation.listeners.IArmyReservationInitialDataListener;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationInitialData;

public final class ArmyReservationInitialDataObserver implements Observer, IArmyReservationInitialDataListener {
    // Selects which activity callback onChanged() dispatches to
    public final int actionId;
    public final ArmyReservationActivity activity;

    public ArmyReservationInitialDataObserver(ArmyReservationActivity armyReservationActivity, int i) {
        this.actionId = i;
        this.activity = armyReservationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.actionId) {
            case 0:
                ArmyReservationActivity.lambda$subscribeLiveData$15(this.activity, (Address) obj);
                return;
            default:
                // Because this branch casts to Boolean, an instance built with a non-zero id must
                // observe Boolean LiveData, or the cast throws ClassCastException.
                ArmyReservationActivity.lambda$subscribeLiveData$7(this.activity, (Boolean) obj);
                return;
        }
    }

    @Override
    public final void onInitialDataFetchSuccess(ArmyReservationInitialData armyReservationInitialData) {
        // Behaves the same for every actionId.
        ArmyReservationActivity.lambda$setupInitialDataListener$17(this.activity, armyReservationInitialData);
    }
}
