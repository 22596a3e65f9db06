package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import retrofit2.Response;
import io.reactivex.rxjava3.functions.Consumer;

public final class VoidResponseDispatcher implements Consumer {

    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public VoidResponseDispatcher(int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // The value must be a Response; any other type throws ClassCastException and the listener is
        // never called.
        Response response = (Response) val;
        listener.onFetchVoidResponseWithThrowableFinished(response);
    }
}
