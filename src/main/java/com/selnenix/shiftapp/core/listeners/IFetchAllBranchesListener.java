/*
 * Success delivers a BranchesResponse and failure delivers a Throwable, each through its own
 * method.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;

public interface IFetchAllBranchesListener {
    void onFetchAllBranchesFinished(BranchesResponse response);

    void onFetchAllBranchesFinishedFailed(Throwable throwable);
}
