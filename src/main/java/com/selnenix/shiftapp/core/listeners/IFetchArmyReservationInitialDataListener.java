/*
 * Two callbacks: one receives an ArmyReservationInitialData object on completion, the other
 * receives the Throwable on failure.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationInitialData;

public interface IFetchArmyReservationInitialDataListener {
    void onFetchArmyReservationInitialDataFinished(ArmyReservationInitialData initialData);

    void onFetchArmyReservationInitialDataFinishedFailed(Throwable throwable);
}
