/*
 * Declares a single callback that receives only a Throwable, with no success value.
 */
package com.selnenix.shiftapp.core.listeners;

public interface IFetchResponseThrowableListener {
    void onFetchResponseThrowable(Throwable throwable);
}
