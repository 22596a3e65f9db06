/*
 * An RxJava Consumer that passes each emitted retrofit Response to the stored listener's
 * void-response finish callback.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import retrofit2.Response;
import io.reactivex.rxjava3.functions.Consumer;

public final class VoidResponseSecondDispatcher implements Consumer {

    public final IFetchVoidResponseWithThrowableListener listener;
    public final int caseIndex;

    public VoidResponseSecondDispatcher(int caseIndex, IFetchVoidResponseWithThrowableListener listener) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // The Response response is forwarded unchanged; a value of another type throws
        // ClassCastException first.
        Response response = (Response) val;
        // The listener gets the raw Response; nothing here checks its status code, so success and
        // error responses both arrive through this call.
        listener.onFetchVoidResponseWithThrowableFinished(response);
    }

}
