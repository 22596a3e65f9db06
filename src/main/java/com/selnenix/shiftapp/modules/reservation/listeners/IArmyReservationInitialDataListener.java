package com.selnenix.shiftapp.modules.reservation.listeners;

import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationInitialData;

/**
 * Receives the initial data of the army reservation screen once it is fetched.
 */
public interface IArmyReservationInitialDataListener {
    void onInitialDataFetchSuccess(ArmyReservationInitialData data);
}
