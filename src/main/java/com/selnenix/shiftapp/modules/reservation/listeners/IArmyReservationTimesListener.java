package com.selnenix.shiftapp.modules.reservation.listeners;

import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationTime;

import java.util.ArrayList;

/**
 * Receives the times open for an army reservation on the chosen date once they are fetched.
 */
public interface IArmyReservationTimesListener {
    void onTimesFetchSuccess(ArrayList<ArmyReservationTime> timeSlots) throws Exception;
}
