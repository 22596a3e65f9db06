/*
 * An RxJava Consumer that casts each emitted value to Section and passes it to the stored
 * listener's finish callback.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import io.reactivex.rxjava3.functions.Consumer;

public final class EventSectionDispatcher implements Consumer {

    public final int caseIndex;
    public final IFetchEventSectionListener listener;

    public EventSectionDispatcher(int caseIndex, IFetchEventSectionListener listener) {
        this.caseIndex = caseIndex;
        this.listener = listener;
    }

    @Override
    public void accept(final Object val) {
        // A value that is not a Section throws ClassCastException before the listener is reached.
        Section section = (Section) val;
        listener.onFetchEventSectionFinished(section);
    }



}
