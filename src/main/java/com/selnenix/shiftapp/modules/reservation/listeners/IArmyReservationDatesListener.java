package com.selnenix.shiftapp.modules.reservation.listeners;

import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDates;

/**
 * Receives the dates open for an army reservation once they are fetched.
 */
public interface IArmyReservationDatesListener {
    void onDatesFetchSuccess(ArmyReservationDates data) throws Exception;
}
