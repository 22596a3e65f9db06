/*
 * Success delivers a List of KMBranch entries and failure delivers a Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.kitchen_manager.KMBranch;

import java.util.List;

public interface IFetchBranchesListener {
    void onFetchBranchesFinished(List<KMBranch> branches);

    void onFetchBranchesFinishedFailed(Throwable throwable);
}
