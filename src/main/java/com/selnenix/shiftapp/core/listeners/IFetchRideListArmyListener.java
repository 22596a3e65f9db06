/*
 * Success delivers a SearchArmyRideListResponse, a type from the request package, and failure
 * delivers a Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.request.army.SearchArmyRideListResponse;

public interface IFetchRideListArmyListener {
    void onFetchRideListArmyFinished(SearchArmyRideListResponse searchArmyRideListResponse);

    void onFetchRideListArmyFinishedFailed(Throwable throwable);
}
