/*
 * Two callbacks: one receives a ReservationInformation object on completion, the other receives
 * the failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;

public interface IFetchReservationInformationListener {
    void onFetchReservationInformationFinished(ReservationInformation information);

    void onFetchReservationInformationFinishedFailed(Throwable throwable);
}
