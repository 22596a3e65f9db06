/*
 * Stand-in for the screen-sharing SDK, written for this build: the callback of a request whose
 * result nobody waits for; a failure is logged.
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
            Log.w("QuararaIO", "Request " + kind + " failed: " + error.getMessage());
        }
    }
}
