/*
 * An RxJava Consumer that casts each emitted value to TimeOverlappingResponse and passes it to the
 * stored listener's finish callback.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import com.selnenix.shiftapp.model.response.reservation.TimeOverlappingResponse;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimeOverlappingDispatcher implements Consumer {

    public final IFetchTimeOverlappingListener listener;
    public final int observerType;

    public TimeOverlappingDispatcher(IFetchTimeOverlappingListener listener, int observerType) {
        this.observerType = observerType;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // A value of another type throws ClassCastException and the listener is not called.
        TimeOverlappingResponse response = (TimeOverlappingResponse) val;
        listener.onFetchTimeOverlappingFinished(response);
    }
}
