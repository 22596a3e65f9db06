package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import gg.z_2;
import hd.b_2;

public final class VoidResponseSimpleDispatcher implements b_2 {

    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public VoidResponseSimpleDispatcher(int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public void accept(final Object obj) {
        // A value of any type other than z_2 fails the cast, so the listener only ever sees z_2
        // responses.
        z_2 response = (z_2) obj;
        listener.onFetchVoidResponseWithThrowableFinished(response);
    }
}
