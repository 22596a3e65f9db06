/*
 * Two callbacks: one receives a single ReservationArmy object, the other the failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;

public interface IFetchReservationArmyListener {
    void onFetchReservationArmyFinished(ReservationArmy reservation);

    void onFetchReservationArmyFinishedFailed(Throwable throwable);
}
