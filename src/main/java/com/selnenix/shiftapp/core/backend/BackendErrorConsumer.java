/*
 * Routes an RxJava error to one of two static error handlers on the backend manager, chosen by the
 * kind code fixed at construction.
 */
package com.selnenix.shiftapp.core.backend;

import io.reactivex.rxjava3.functions.Consumer;

public final class BackendErrorConsumer implements Consumer {
    public final int kind;
    public final IBackendManager.BackendManager manager;

    public BackendErrorConsumer(IBackendManager.BackendManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void accept(Object throwable) {
        // Kind 0 picks the monitored-path handler, and every other value, negative ones included,
        // picks the monitoring-tasks handler.
        switch (this.kind) {
            case 0: {
                IBackendManager.BackendManager.dispatchGetMonitoredPathError(this.manager, (Throwable)throwable);
                break;
            }
            default: {
                IBackendManager.BackendManager.onGetMonitoringTasksError(this.manager, (Throwable)throwable);
            }
        }
    }
}
