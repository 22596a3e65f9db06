package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import gg.z_2;
import hd.b_2;

public final class VoidResponseSecondDispatcher implements b_2 {

    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public VoidResponseSecondDispatcher(int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // The z_2 response is forwarded unchanged; a value of another type throws
        // ClassCastException first.
        z_2 response = (z_2) val;
        listener.onFetchVoidResponseWithThrowableFinished(response);
    }

}
