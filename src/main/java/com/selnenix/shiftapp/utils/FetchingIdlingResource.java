package com.selnenix.shiftapp.utils;

import java.util.concurrent.atomic.AtomicBoolean;

import t1.IdlingCallback;

public class FetchingIdlingResource {

    private final AtomicBoolean mIsIdleNow = new AtomicBoolean(true);

    /**
     * Volatile, so a callback registered on one thread is seen by reads on another.
     */
    private volatile IdlingCallback mCallback;

    public String getName() {
        // This is the fully qualified class name, so every instance reports the same name.
        return this.getClass().getName();
    }


    public boolean isIdleNow() {
        return mIsIdleNow.get();
    }

    public void registerIdleTransitionCallback(IdlingCallback callback) {
        mCallback = callback;
    }

}
