package com.selnenix.shiftapp.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the UI thread, so callbacks that arrive on other threads may touch views.
 */
public class HandlerUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always posted, also when called on the UI thread, so the runnable runs after the current
     * message.
     */
    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
