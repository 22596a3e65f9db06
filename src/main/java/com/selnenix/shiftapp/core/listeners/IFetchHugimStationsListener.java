/*
 * Two callbacks: one receives a HugimStations object, the other receives the failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;

public interface IFetchHugimStationsListener {
    void onFetchHugimStationsFinished(HugimStations stations);

    void onFetchHugimStationsFinishedFailed(Throwable throwable);
}
