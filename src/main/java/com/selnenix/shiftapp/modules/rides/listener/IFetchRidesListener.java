/*
 * Callback that receives the full list of Ride objects once a fetch of rides finishes.
 */
package com.selnenix.shiftapp.modules.rides.listener;

import com.selnenix.shiftapp.modules.rides.model.Ride;

import java.util.List;

public interface IFetchRidesListener {
    void onFetchRidesFinished(List<Ride> allRides);
}
