/*
 * Success delivers a List of JoinRideResponse entries and failure delivers a Throwable, each
 * separately.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.join_ride.JoinRideResponse;

import java.util.List;

public interface IFetchJoinRideListListener {
    void onFetchJoinRideListFinished(List<JoinRideResponse> rides);

    void onFetchJoinRideListFinishedFailed(Throwable throwable);
}
