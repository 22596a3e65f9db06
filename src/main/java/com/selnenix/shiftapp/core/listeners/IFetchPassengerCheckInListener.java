/*
 * Two callbacks: one receives a List of RideCheckInState entries, the other the failure's
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.rides.model.RideCheckInState;

import java.util.List;

public interface IFetchPassengerCheckInListener {
    void onFetchPassengerCheckInFinished(List<RideCheckInState> checkInStates);

    void onFetchPassengerCheckInFinishedFailed(Throwable throwable);
}
