package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import gg.z_2;
import hd.b_2;

public final class VoidResponseDispatcher implements b_2 {

    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public VoidResponseDispatcher(int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // The value must be a z_2; any other type throws ClassCastException and the listener is
        // never called.
        z_2 response = (z_2) val;
        listener.onFetchVoidResponseWithThrowableFinished(response);
    }
}
