/*
 * Two callbacks: one receives a ReservationArmyListResponse on completion, the other receives the
 * failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.army.ReservationArmyListResponse;

public interface IFetchReservationListArmyListener {
    void onFetchReservationListArmyFinished(ReservationArmyListResponse response);

    void onFetchReservationListArmyFinishedFailed(Throwable throwable);
}
