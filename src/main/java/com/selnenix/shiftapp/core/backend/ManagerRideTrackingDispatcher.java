/*
 * An RxJava Consumer for ride time-tracking failures: each value is cast to Throwable and handed,
 * with the stored manager and tracking listener, to the start or the end error handler.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import io.reactivex.rxjava3.functions.Consumer;

public final class ManagerRideTrackingDispatcher implements Consumer {

    public final IEventRideTrackingListener listener;
    public final int callbackType;
    public final IBackendManager.BackendManager backendManager;

    public ManagerRideTrackingDispatcher(IBackendManager.BackendManager manager, IEventRideTrackingListener listener, int observerType) {
        // The observerType argument is stored as callbackType; 0 picks the start-tracking handler.
        this.callbackType = observerType;
        this.listener = listener;
        this.backendManager = manager;
    }

    @Override
    public void accept(Object val) {
        switch (callbackType) {
            case 0:
                IBackendManager.BackendManager.onStartRideTimeTrackingError(backendManager, listener, (Throwable) val);
                break;
            // Every non-zero type goes to the end-tracking handler.
            default:
                IBackendManager.BackendManager.dispatchEndRideTimeTrackingError(backendManager, listener, (Throwable) val);
                break;
        }
    }
}
