/*
 * Receives the outcome of ending a session for a QuararaActivity. An error is shown in the
 * activity's error fragment, success finishes the activity, and the session value is ignored.
 */
package io.quarara.ui;

import io.quarara.Callback;

public final class SessionEndCallback implements Callback {
    public final QuararaActivity activity;

    public SessionEndCallback(QuararaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Error err, Object sess) {
        if (err != null) {
            activity.showError(err);
        } else {
            activity.finish();
        }
    }
}
