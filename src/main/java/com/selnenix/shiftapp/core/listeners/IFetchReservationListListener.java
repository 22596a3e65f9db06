/*
 * Two callbacks: one receives a ReservationListResponse on completion, the other the failure's
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;

public interface IFetchReservationListListener {
    void onFetchReservationListFinished(ReservationListResponse response);

    void onFetchReservationListFinishedFailed(Throwable throwable);
}
