/*
 * Two callbacks: one receives a List of RideActivities entries, the other receives the failure's
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.rides.model.RideActivities;

import java.util.List;

public interface IFetchRideActivitiesListener {
    void onFetchRideActivitiesFinished(List<RideActivities> activities);

    void onFetchRideActivitiesFinishedFailed(Throwable throwable);
}
