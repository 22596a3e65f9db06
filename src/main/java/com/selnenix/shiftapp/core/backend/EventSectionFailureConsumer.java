/*
 * Handles an RxJava failure for a section request by forwarding the manager, the listener and the
 * error to one of two static manager handlers chosen by kind.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;

import io.reactivex.rxjava3.functions.Consumer;

public final class EventSectionFailureConsumer implements Consumer {
    public final int kind;
    public final IBackendManager.BackendManager manager;
    public final IFetchEventSectionListener listener;

    /**
     * The argument order here is manager, kind, listener, which differs from the other failure
     * consumers.
     */
    public EventSectionFailureConsumer(
            IBackendManager.BackendManager manager,
            int kind,
            IFetchEventSectionListener listener
    ) {
        this.kind = kind;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void accept(Object throwable) {
        // Kind 0 goes to the add-section error handler, and any other value goes to the
        // update-section failure handler.
        switch (this.kind) {
            case 0:
                IBackendManager.BackendManager.onAddSectionError(this.manager, this.listener, (Throwable)throwable);
                break;
            default:
                IBackendManager.BackendManager.dispatchUpdateSectionFailed(this.manager, this.listener, (Throwable)throwable);
        }
    }
}
