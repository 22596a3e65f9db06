/*
 * An RxJava error Consumer for reservation time validation: each value becomes a Throwable and
 * goes, with the stored manager and overlap listener, to the regular reservation handler for type
 * 0 or to the municipality reservation handler otherwise.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import io.reactivex.rxjava3.functions.Consumer;

public final class ManagerTimeOverlappingErrorDispatcher implements Consumer {

    public final IBackendManager.BackendManager manager;
    public final IFetchTimeOverlappingListener listener;
    public final int observerType;

    public ManagerTimeOverlappingErrorDispatcher(IBackendManager.BackendManager manager, IFetchTimeOverlappingListener listener, int observerType) {
        this.observerType = observerType;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(final Object obj) {
        // A non-Throwable value fails here, before either handler is chosen.
        final Throwable val = (Throwable) obj;
        switch (observerType) {
            case 0:
                IBackendManager.BackendManager.onCreateReservationValidateTimeError(manager, listener, val);
                break;
            // Any observerType other than 0 selects the municipality handler.
            default:
                IBackendManager.BackendManager.dispatchCreateMunicipalityReservationValidateTimeError(manager, listener, val);
                break;
        }
    }
}
