/*
 * Stand-in for the screen-sharing SDK, written for this build: the callback of a push message's
 * request, whose result nobody waits for. As the lambda that listeners.CallbackDispatcher holds for
 * it (its b(Error, Object)), only a failure is logged.
 */
package io.quarara;

import android.util.Log;

public final class IndexedCallback implements Callback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Error error, Object result) {
        if (error != null) {
            Log.w("QuararaIO", "Push failed: " + error.getMessage());
        }
    }
}
