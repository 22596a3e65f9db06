/*
 * Handles an RxJava failure in a change-creation flow by handing the manager, the listener and the
 * error to one of two static manager handlers. The kind code set in the constructor decides which
 * one.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;

import io.reactivex.rxjava3.functions.Consumer;

public final class CreateChangeFailureConsumer implements Consumer {
    public final int kind;
    public final IBackendManager.BackendManager manager;
    public final ICreateChangeListener listener;

    public CreateChangeFailureConsumer(IBackendManager.BackendManager manager, ICreateChangeListener listener, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void accept(Object throwable) {
        // Kind 0 goes to the supervisor-removal error handler, and any other value goes to the
        // accompany-change handler. Both receive the same listener, so one listener type covers
        // both flows.
        switch (this.kind) {
            case 0: {
                IBackendManager.BackendManager.onRemoveSupervisorError(this.manager, this.listener, (Throwable)throwable);
                break;
            }
            default: {
                IBackendManager.BackendManager.onChangeAccompanyCreateChangeError(this.manager, this.listener, (Throwable)throwable);
            }
        }
    }
}
