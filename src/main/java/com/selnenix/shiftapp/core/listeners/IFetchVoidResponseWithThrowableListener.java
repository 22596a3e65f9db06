package com.selnenix.shiftapp.core.listeners;

import retrofit2.Response;

/**
 * Callbacks for calls with a void Response: success gets the wrapper, failure the throwable.
 */
public interface IFetchVoidResponseWithThrowableListener {
    void onFetchVoidResponseWithThrowableFinished(Response<Void> response);
    void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable);
}
