package com.selnenix.shiftapp.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread, so callbacks that arrive on other threads may touch views.
 */
public class HandlerUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when called on the UI thread, as Activity.runOnUiThread does; from another
     * thread, posted to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            mainHandler.post(runnable);
    }
}
