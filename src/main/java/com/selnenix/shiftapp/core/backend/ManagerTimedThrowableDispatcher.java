/*
 * An RxJava error Consumer that casts each value to Throwable and forwards it, with the stored
 * manager and void-response listener, to a BackendManager handler picked by caseIndex. Indices 0
 * to 3 select reservation delete, favourite route, favourite branch and guest delete handlers, and
 * any other index selects the health statement handler.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards an error to the BackendManager handler selected by caseIndex
public final class ManagerTimedThrowableDispatcher implements Consumer {

        public final IBackendManager.BackendManager manager;
        public final IFetchVoidResponseWithThrowableListener listener;
        public final int caseIndex;

        public ManagerTimedThrowableDispatcher(IBackendManager.BackendManager manager, int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
            this.caseIndex = caseIndex;
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void accept(final Object val) {
            // Because the cast comes first, a value of the wrong type throws before any handler is
            // reached.
            Throwable throwable = (Throwable) val;
            switch (caseIndex) {
                case 0:
                    IBackendManager.BackendManager.dispatchDeleteReservationFailed(manager, listener, throwable);
                    break;
                case 1:
                    IBackendManager.BackendManager.dispatchSaveFavoriteRouteFailed(manager, listener, throwable);
                    break;
                case 2:
                    IBackendManager.BackendManager.dispatchSaveFavoriteBranchError(manager, listener, throwable);
                    break;
                case 3:
                    IBackendManager.BackendManager.handleDeleteGuestError(manager, listener, throwable);
                    break;
                // Taken for 4 and for every index outside 0 to 3, for example 9 or -2.
                default:
                    IBackendManager.BackendManager.onSaveHealthStatementError(manager, listener, throwable);
                    break;
            }
        }
}
