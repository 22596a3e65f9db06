/*
 * Two callbacks: one receives an AssignedPassengersResponse on completion, the other the failure's
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.create_change.AssignedPassengersResponse;

public interface IFetchAssignedPassengersListener {
    void onFetchAssignedPassengersFinished(AssignedPassengersResponse response);

    void onFetchAssignedPassengersFinishedFailed(Throwable throwable);
}
