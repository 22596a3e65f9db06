/*
 * Two callbacks: one receives a HugimActivities object, the other receives the failure's
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;

public interface IFetchHugimActivitiesListener {
    void onFetchHugimActivitiesFinished(HugimActivities hugimActivities);

    void onFetchHugimActivitiesFinishedFailed(Throwable throwable);
}
