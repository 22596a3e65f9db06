/*
 * Two callbacks: one receives a List of Driver entries, the other the failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.create_change.Driver;

import java.util.List;

public interface IFetchDriverListListener {
    void onFetchDriverListFinished(List<Driver> drivers);

    void onFetchDriverListFinishedFailed(Throwable throwable);
}
