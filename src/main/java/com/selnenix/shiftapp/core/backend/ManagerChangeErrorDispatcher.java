/*
 * An error-side RxJava Consumer: each value becomes a Throwable and goes, with the stored manager
 * and change listener, to the set-supervisor handler for type 0 or the cancel-ride handler
 * otherwise.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import io.reactivex.rxjava3.functions.Consumer;

public final class ManagerChangeErrorDispatcher implements Consumer {

    public final IBackendManager.BackendManager manager;
    public final ICreateChangeListener listener;
    public final int callbackType;

    public ManagerChangeErrorDispatcher(IBackendManager.BackendManager manager, ICreateChangeListener listener, int callbackType) {
        this.callbackType = callbackType;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(Object val) {
        // The cast runs first, so a wrong value type fails before either handler is called.
        final Throwable throwable = (Throwable) val;
        switch (callbackType) {
            case 0:
                IBackendManager.BackendManager.dispatchSetSupervisorError(manager, listener, throwable);
                break;
            // Reached by every callbackType except 0, for example 1 or -1.
            default:
                IBackendManager.BackendManager.dispatchChangeCancelRideCreateChangeFailed(manager, listener, throwable);
                break;
        }
    }
}
