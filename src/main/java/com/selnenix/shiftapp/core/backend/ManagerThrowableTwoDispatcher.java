/*
 * An RxJava error Consumer with two routes: the value is cast to Throwable and, with the stored
 * manager and void-response listener, goes to the army reservation edit handler for index 0 or to
 * the army reservation create handler otherwise.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards an error to the BackendManager handler selected by caseIndex
public final class ManagerThrowableTwoDispatcher implements Consumer {

    public final IBackendManager.BackendManager manager;
    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public ManagerThrowableTwoDispatcher(IBackendManager.BackendManager manager, int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // This cast throws ClassCastException for any value that is not a Throwable.
        Throwable throwable = (Throwable) val;
        switch (caseIndex) {
            case 0:
                IBackendManager.BackendManager.onEditReservationArmyError(manager, listener, throwable);
                break;
            // Every index other than 0, negatives included, reaches the create handler.
            default:
                IBackendManager.BackendManager.handleCreateReservationArmyError(manager, listener, throwable);
                break;
        }
    }
}
