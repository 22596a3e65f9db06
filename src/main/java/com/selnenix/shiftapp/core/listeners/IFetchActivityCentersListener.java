/*
 * Two callbacks: one takes a single HugimActivityCenter on completion, the other takes the
 * failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;

public interface IFetchActivityCentersListener {
    void onFetchActivityCentersFinished(HugimActivityCenter activityCenter);

    void onFetchActivityCentersFinishedFailed(Throwable throwable);
}
