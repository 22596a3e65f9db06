package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import hd.b_2;

public final class ComplexResponseDispatcher implements b_2 {

    public final IFetchComplexResponseListener listener;
    public final int caseIndex;

    public ComplexResponseDispatcher(IFetchComplexResponseListener listener, int caseIndex) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // 0 casts the value to Throwable; any other index passes the raw value uncast to the
        // success handler. No manager is involved.
        switch (caseIndex) {
            case 0:
                IBackendManager.BackendManager.handleGetFilterDataError(listener, (Throwable) val);
                break;
            default:
                IBackendManager.BackendManager.handleGetFilterDataForMasterCustomerSuccess(listener, val);
                break;
        }
    }

}
