/*
 * Success hands over an untyped Object array, so callers must cast each element.
 */
package com.selnenix.shiftapp.core.listeners;

public interface IFetchComplexResponseListener {
    void onFetchComplexResponseFinished(Object[] results);

    void onFetchComplexResponseFinishedFailed(Throwable throwable);
}
