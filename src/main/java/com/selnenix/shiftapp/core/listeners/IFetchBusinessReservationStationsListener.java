/*
 * Two callbacks: one receives a HugimStations object on completion, the other receives the
 * failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;

public interface IFetchBusinessReservationStationsListener {
    void onFetchBusinessReservationStationsFinished(HugimStations stations);

    void onFetchBusinessReservationStationsFinishedFailed(Throwable throwable);
}
