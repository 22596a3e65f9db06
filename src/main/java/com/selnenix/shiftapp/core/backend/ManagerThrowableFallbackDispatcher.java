/*
 * An RxJava error Consumer that casts each value to Throwable and passes it, with the stored
 * manager and void-response listener, to one of four BackendManager handlers. caseIndex 0 to 2
 * name a handler each; any other value goes to the Hugim reservation edit handler.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards an error to the BackendManager handler selected by caseIndex
public final class ManagerThrowableFallbackDispatcher implements Consumer {

    public final IBackendManager.BackendManager manager;
    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public ManagerThrowableFallbackDispatcher(IBackendManager.BackendManager manager, int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // A wrong value type throws ClassCastException here, before any handler runs.
        Throwable throwable = (Throwable) val;
        switch (caseIndex) {
            case 0:
                IBackendManager.BackendManager.dispatchJoinRideError(manager, listener, throwable);
                break;
            case 1:
                IBackendManager.BackendManager.handleChangeAssignmentError(manager, listener, throwable);
                break;
            case 2:
                IBackendManager.BackendManager.onDeleteFavoriteShiftError(manager, listener, throwable);
                break;
            // Taken for 3 and for every other unlisted index, negatives included.
            default:
                IBackendManager.BackendManager.dispatchEditHugimReservationError(manager, listener, throwable);
                break;
        }
    }

}
