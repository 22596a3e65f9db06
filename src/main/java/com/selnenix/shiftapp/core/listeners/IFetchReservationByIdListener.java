/*
 * Success delivers an EditHugimReservation, a request model type, and failure delivers a
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;

public interface IFetchReservationByIdListener {
    void onFetchReservationByIdFinished(EditHugimReservation reservation);

    void onFetchReservationByIdFinishedFailed(Throwable throwable);
}
