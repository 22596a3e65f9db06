/*
 * An RxJava Consumer that hands each emitted value, together with the stored listener, to one of
 * two static BackendManager handlers chosen by the caseIndex fixed at construction.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import io.reactivex.rxjava3.functions.Consumer;

public final class ComplexResponseDispatcher implements Consumer {

    public final IFetchComplexResponseListener listener;
    public final int caseIndex;

    public ComplexResponseDispatcher(IFetchComplexResponseListener listener, int caseIndex) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        switch (caseIndex) {
            case 0:
                // Only case 0 treats the value as an error and casts it to Throwable; any other
                // index passes the value on uncast as a result.
                IBackendManager.BackendManager.handleGetRideAdditionalInfoError(listener, (Throwable) val);
                break;
            default:
                IBackendManager.BackendManager.dispatchGetFilterDataForMasterCustomerResult(listener, val);
                break;
        }
    }

}
