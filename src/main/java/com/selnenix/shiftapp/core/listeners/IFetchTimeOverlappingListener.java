/*
 * Callbacks for a time-overlap fetch: success gets the TimeOverlappingResponse, failure gets the
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.TimeOverlappingResponse;

public interface IFetchTimeOverlappingListener {
    void onFetchTimeOverlappingFinished(TimeOverlappingResponse response);

    void onFetchTimeOverlappingFinishedFailed(Throwable t);
}
