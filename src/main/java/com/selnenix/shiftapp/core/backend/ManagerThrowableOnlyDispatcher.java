package com.selnenix.shiftapp.core.backend;

import hd.b_2;

/**
 * No listener is held; each handler gets just the manager and the Throwable.
 */
public final class ManagerThrowableOnlyDispatcher implements b_2 {

    public final IBackendManager.BackendManager manager;
    public final int callbackType;

    public ManagerThrowableOnlyDispatcher(IBackendManager.BackendManager manager, int callbackType) {
        this.callbackType = callbackType;
        this.manager = manager;
    }

    @Override
    public void accept(Object val) {
        final Throwable throwable = (Throwable) val;
        // 0 and 1 are explicit; any other value reaches the stop-monitoring handler.
        switch (callbackType) {
            case 0:
                IBackendManager.BackendManager.handleGetCoordinatesError(manager, throwable);
                break;
            case 1:
                IBackendManager.BackendManager.handleSendMonitoringCoordinateError(manager, throwable);
                break;
            default:
                IBackendManager.BackendManager.onStopMonitoringError(manager, throwable);
                break;
        }
    }
}
