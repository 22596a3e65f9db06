/*
 * Two callbacks: one receives an ArmyReservationDates object on completion, the other the
 * failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDates;

public interface IFetchArmyReservationDatesListener {
    void onFetchArmyReservationDatesFinished(ArmyReservationDates dates);

    void onFetchArmyReservationDatesFinishedFailed(Throwable throwable);
}
