/*
 * Reports idle state in the shape of Espresso's IdlingResource: an atomic flag that starts true,
 * and a volatile field holding the registered callback, both visible across threads.
 */
package com.selnenix.shiftapp.utils;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.test.espresso.IdlingResource;

public class FetchingIdlingResource {

    private final AtomicBoolean mIsIdleNow = new AtomicBoolean(true);

    private volatile IdlingResource.ResourceCallback mCallback;

    public String getName() {
        // Returns the runtime class name, so a subclass reports its own name.
        return this.getClass().getName();
    }


    public boolean isIdleNow() {
        return mIsIdleNow.get();
    }

    public void registerIdleTransitionCallback(IdlingResource.ResourceCallback callback) {
        mCallback = callback;
    }

}
