/*
 * Success delivers a RideDetails object and failure delivers a Throwable, each separately.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.ride_details.RideDetails;

public interface IFetchRideDetailListener {
    void onFetchRideDetailFinished(RideDetails rideDetails);

    void onFetchRideDetailFinishedFailed(Throwable throwable);
}
