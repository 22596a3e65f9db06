/*
 * Two callbacks: one receives a List of RideUpdates entries, the other the failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.rides.model.RideUpdates;

import java.util.List;

public interface IFetchRideChangesListener {
    void onFetchRideChangesFinished(List<RideUpdates> updates);

    void onFetchRideChangesFinishedFailed(Throwable throwable);
}
