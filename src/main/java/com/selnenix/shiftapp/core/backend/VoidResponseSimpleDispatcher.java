package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import retrofit2.Response;
import io.reactivex.rxjava3.functions.Consumer;

public final class VoidResponseSimpleDispatcher implements Consumer {

    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public VoidResponseSimpleDispatcher(int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public void accept(final Object obj) {
        // A value of any type other than Response fails the cast, so the listener only ever sees Response
        // responses.
        Response response = (Response) obj;
        listener.onFetchVoidResponseWithThrowableFinished(response);
    }
}
