/*
 * An error-side RxJava Consumer shared by many BackendManager requests that report through a
 * void-response listener. Each instance is built for one request with a fixed caseIndex, and every
 * emitted value is cast to Throwable before the switch. Indices 0 through 9 each map to their own
 * named handler, and anything else falls to the reservation-cancel handler.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards an error to the BackendManager handler selected by caseIndex
public final class ManagerThrowableDispatcher implements Consumer {

    /**
     * The BackendManager passed as the first argument to every handler call.
     */
    public final IBackendManager.BackendManager manager;
    /**
     * Passed unchanged to the handler, which uses it to report the failure.
     */
    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    /**
     * The index sits between manager and listener here, whereas ManagerChangeDispatcher takes
     * manager, listener and then the type.
     */
    public ManagerThrowableDispatcher(IBackendManager.BackendManager manager, int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // The cast happens before dispatch, so a non-Throwable value fails for every index.
        Throwable throwable = (Throwable) val;
        switch (caseIndex) {
            case 0:
                IBackendManager.BackendManager.onRemoveTemplateError(manager, listener, throwable);
                break;
            case 1:
                IBackendManager.BackendManager.onApproveChangeError(manager, listener, throwable);
                break;
            case 2:
                IBackendManager.BackendManager.dispatchSaveFavoriteStationFailed(manager, listener, throwable);
                break;
            case 3:
                IBackendManager.BackendManager.handleCreateCommentError(manager, listener, throwable);
                break;
            case 4:
                IBackendManager.BackendManager.handleDeleteCommentError(manager, listener, throwable);
                break;
            case 5:
                IBackendManager.BackendManager.onSaveFavoriteStationMunicipalityError(manager, listener, throwable);
                break;
            case 6:
                IBackendManager.BackendManager.dispatchSaveHugimReservationError(manager, listener, throwable);
                break;
            case 7:
                IBackendManager.BackendManager.handleCancelRideError(manager, listener, throwable);
                break;
            case 8:
                IBackendManager.BackendManager.dispatchSaveAccompanyEndTimeError(manager, listener, throwable);
                break;
            case 9:
                IBackendManager.BackendManager.dispatchEditReservationError(manager, listener, throwable);
                break;
            // Reached by any index above 9 or below 0; for example both 10 and -1 call the
            // reservation-cancel handler.
            default:
                IBackendManager.BackendManager.handleCancelReservationError(manager, listener, throwable);
                break;
        }
    }
}
