/*
 * Two callbacks: one receives a List of RideComment entries, the other the failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.rides.model.RideComment;

import java.util.List;

public interface IFetchTempCommentsListener {
    void onFetchTempCommentsFinished(List<RideComment> comments);

    void onFetchTempCommentsFinishedFailed(Throwable throwable);
}
