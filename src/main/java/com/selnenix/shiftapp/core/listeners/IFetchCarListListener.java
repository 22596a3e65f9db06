/*
 * Success delivers a ResponseCarPersons and failure delivers a Throwable, each through its own
 * method.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.create_change.ResponseCarPersons;

public interface IFetchCarListListener {
    void onFetchCarListFinished(ResponseCarPersons response);

    void onFetchCarListFinishedFailed(Throwable throwable);
}
