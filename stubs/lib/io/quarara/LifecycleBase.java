/*
 * Stand-in for the screen-sharing SDK, written for this build: the base of the parts that serve one
 * session in the app.
 */
package io.quarara;

import android.app.Application;

public abstract class LifecycleBase {
    public final Application application;
    public final ActivityCallbacks callbacks;

    public LifecycleBase(Application application, ActivityCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }
}
