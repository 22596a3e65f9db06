/*
 * An RxJava error Consumer that casts each emitted value to Throwable and hands it, with the
 * stored manager and void-response listener, to one of five BackendManager handlers. Indices 0 to
 * 3 choose a handler directly, and every other index goes to the favourite branch delete handler.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards an error to the BackendManager handler selected by caseIndex
public final class ManagerThrowableQuintDispatcher implements Consumer {

    public final IBackendManager.BackendManager manager;
    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public ManagerThrowableQuintDispatcher(IBackendManager.BackendManager manager, int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // The cast precedes the switch, so a wrong value type never reaches a handler.
        Throwable throwable = (Throwable) val;
        switch (caseIndex) {
            case 0:
                IBackendManager.BackendManager.handleSaveDriverError(manager, listener, throwable);
                break;
            case 1:
                IBackendManager.BackendManager.dispatchRemoveFavoriteStationMunicipalityFailed(manager, listener, throwable);
                break;
            case 2:
                IBackendManager.BackendManager.dispatchDeleteFavoriteStationError(manager, listener, throwable);
                break;
            case 3:
                IBackendManager.BackendManager.onCreateReservationError(manager, listener, throwable);
                break;
            // Covers 4 and any index outside 0 to 3, for example 7 or -1.
            default:
                IBackendManager.BackendManager.dispatchDeleteFavoriteBranchFailed(manager, listener, throwable);
                break;
        }
    }

}
