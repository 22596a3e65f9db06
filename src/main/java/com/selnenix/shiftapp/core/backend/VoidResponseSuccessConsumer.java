package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;

import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.Response;

/**
 * Success callback that passes the result to the listener as a raw Response.
 */
public final class VoidResponseSuccessConsumer
implements Consumer {
    public final int kind;
    public final IFetchVoidResponseWithThrowableListener listener;

    public VoidResponseSuccessConsumer(int kind, IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {
        this.kind = kind;
        this.listener = iFetchVoidResponseWithThrowableListener;
    }

    @Override
    public final void accept(Object object) {
        // There is only a default branch, so kind never changes the outcome. A non-Response
        // argument makes the cast throw.
        switch (this.kind) {
            default: {
                this.listener.onFetchVoidResponseWithThrowableFinished((Response)object);
            }
        }
    }
}
