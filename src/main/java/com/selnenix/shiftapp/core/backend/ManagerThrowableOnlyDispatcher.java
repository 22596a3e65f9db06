/*
 * An RxJava error Consumer for monitoring and coordinate calls whose handlers take only the
 * manager and the Throwable, with no listener to notify.
 */
package com.selnenix.shiftapp.core.backend;

import io.reactivex.rxjava3.functions.Consumer;

public final class ManagerThrowableOnlyDispatcher implements Consumer {

    public final IBackendManager.BackendManager manager;
    public final int callbackType;

    public ManagerThrowableOnlyDispatcher(IBackendManager.BackendManager manager, int callbackType) {
        this.callbackType = callbackType;
        this.manager = manager;
    }

    @Override
    public void accept(Object val) {
        // The value must be a Throwable; anything else fails this cast before dispatch.
        final Throwable throwable = (Throwable) val;
        switch (callbackType) {
            case 0:
                IBackendManager.BackendManager.dispatchGetCoordinatesError(manager, throwable);
                break;
            case 1:
                IBackendManager.BackendManager.dispatchSendMonitoringCoordinateError(manager, throwable);
                break;
            // Any callbackType other than 0 or 1 ends up in the stop-monitoring error handler.
            default:
                IBackendManager.BackendManager.onStopMonitoringError(manager, throwable);
                break;
        }
    }
}
