/*
 * Two callbacks: one receives a ResponseShortPersons on completion, the other receives the
 * failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.create_change.ResponseShortPersons;

public interface IFetchShortParsonsResponseListener {
    void onFetchShortParsonsResponseFinished(ResponseShortPersons response);

    void onFetchShortParsonsResponseFinishedFailed(Throwable throwable);
}
