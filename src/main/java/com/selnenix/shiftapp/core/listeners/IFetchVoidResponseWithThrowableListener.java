package com.selnenix.shiftapp.core.listeners;

import network.ApiResponse;

/**
 * Callbacks for calls with a void ApiResponse: success gets the wrapper, failure the throwable.
 */
public interface IFetchVoidResponseWithThrowableListener {
    void onFetchVoidResponseWithThrowableFinished(ApiResponse<Void> response);
    void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable);
}
