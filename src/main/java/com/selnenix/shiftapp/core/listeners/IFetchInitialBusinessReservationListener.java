/*
 * Two callbacks: one receives a BusinessReservationInitialData object on completion, the other
 * receives the Throwable on failure.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.reservation.model.business.BusinessReservationInitialData;

public interface IFetchInitialBusinessReservationListener {
    void onFetchInitialBusinessReservationFinished(BusinessReservationInitialData initialData);

    void onFetchInitialBusinessReservationFinishedFailed(Throwable throwable);
}
