/*
 * Passes a successful RxJava result straight to the listener's finished callback as a
 * CreateChangeResponse.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class CreateChangeSuccessConsumer
implements Consumer {
    public final int kind;
    public final ICreateChangeListener listener;

    public CreateChangeSuccessConsumer(ICreateChangeListener iCreateChangeListener, int kind) {
        this.kind = kind;
        this.listener = iCreateChangeListener;
    }

    @Override
    public final void accept(Object object) {
        // The only branch is the default, so kind never changes the outcome. An argument that is
        // not a CreateChangeResponse makes the cast throw a ClassCastException.
        switch (this.kind) {
            default: {
                this.listener.onCreateChangeFinished((CreateChangeResponse)object);
            }
        }
    }
}
