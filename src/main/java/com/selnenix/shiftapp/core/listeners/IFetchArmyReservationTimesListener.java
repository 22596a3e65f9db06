/*
 * Success hands over an ArrayList of ArmyReservationTime, a concrete list type, and failure hands
 * over a Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationTime;

import java.util.ArrayList;

public interface IFetchArmyReservationTimesListener {
    void onFetchArmyReservationTimesFinished(ArrayList<ArmyReservationTime> times);

    void onFetchArmyReservationTimesFinishedFailed(Throwable throwable);
}
