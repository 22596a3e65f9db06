/*
 * Two callbacks: one receives a RideSupervisorResponse on completion, the other receives the
 * failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.create_change.RideSupervisorResponse;

public interface IFetchRideSupervisorsListener {
    void onFetchRideSupervisorsFinished(RideSupervisorResponse response);

    void onFetchRideSupervisorsFinishedFailed(Throwable throwable);
}
