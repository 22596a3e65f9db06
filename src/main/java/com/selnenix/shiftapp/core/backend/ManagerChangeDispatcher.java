/*
 * An RxJava Consumer for error signals: it casts each value to Throwable and forwards it, with the
 * stored manager and change listener, to one of two BackendManager failure handlers picked by
 * callbackType.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import io.reactivex.rxjava3.functions.Consumer;

public final class ManagerChangeDispatcher implements Consumer {

    public final IBackendManager.BackendManager manager;
    public final ICreateChangeListener listener;
    public final int callbackType;

    public ManagerChangeDispatcher(IBackendManager.BackendManager manager, ICreateChangeListener listener, int callbackType) {
        this.callbackType = callbackType;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(Object val) {
        // Because the cast comes before the switch, a non-Throwable value fails with
        // ClassCastException whichever branch would have run.
        final Throwable throwable = (Throwable) val;
        switch (callbackType) {
            case 0:
                IBackendManager.BackendManager.dispatchAssignSupervisorFailed(manager, listener, throwable);
                break;
            // Any callbackType other than 0, negatives included, lands here.
            default:
                IBackendManager.BackendManager.dispatchChangeAccRequiredCreateChangeFailed(manager, listener, throwable);
                break;
        }
    }
}
