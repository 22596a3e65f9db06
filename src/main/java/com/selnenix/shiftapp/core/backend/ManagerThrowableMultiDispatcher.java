/*
 * An RxJava error Consumer: each value becomes a Throwable and is routed, with the stored manager
 * and void-response listener, to a BackendManager handler chosen by caseIndex. Indices 0 to 3 each
 * pick one handler, and every other index falls to the army reservation delete handler.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards an error to the BackendManager handler selected by caseIndex
public final class ManagerThrowableMultiDispatcher implements Consumer {

    public final IBackendManager.BackendManager manager;
    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public ManagerThrowableMultiDispatcher(IBackendManager.BackendManager manager, int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // Casting first means a non-Throwable value fails before the switch, whatever the index.
        final Throwable throwable = (Throwable) val;
        switch (caseIndex) {
            case 0:
                IBackendManager.BackendManager.dispatchDeleteFavouriteAddressError(manager, listener, throwable);
                break;
            case 1:
                IBackendManager.BackendManager.handleSaveRideError(manager, listener, throwable);
                break;
            case 2:
                IBackendManager.BackendManager.dispatchSaveFavoriteShiftFailed(manager, listener, throwable);
                break;
            case 3:
                IBackendManager.BackendManager.handleSaveGuestError(manager, listener, throwable);
                break;
            // Reached by 4 and also by any index above 4 or below 0.
            default:
                IBackendManager.BackendManager.dispatchDeleteReservationArmyError(manager, listener, throwable);
                break;

        }
    }
}
