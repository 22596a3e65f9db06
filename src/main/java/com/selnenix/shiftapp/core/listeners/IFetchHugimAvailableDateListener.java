/*
 * Two callbacks: one receives a single HugimAvailableDate on completion, the other the failure's
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAvailableDate;

public interface IFetchHugimAvailableDateListener {
    void onFetchHugimAvailableDateFinished(HugimAvailableDate hugimAvailableDate);

    void onFetchHugimAvailableDateFinishedFailed(Throwable throwable);
}
