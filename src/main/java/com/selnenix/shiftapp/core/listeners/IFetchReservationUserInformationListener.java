/*
 * Two callbacks: one receives a ReservationUserInformation object on completion, the other
 * receives the Throwable on failure.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;

public interface IFetchReservationUserInformationListener {
    void onFetchReservationUserInformationFinished(ReservationUserInformation userInformation);

    void onFetchReservationUserInformationFinishedFailed(Throwable throwable);
}
