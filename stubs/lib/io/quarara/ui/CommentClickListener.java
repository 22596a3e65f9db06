/*
 * Stand-in for the screen-sharing SDK, written for this build: hands a result on to the activity's
 * callback unless the activity is closing.
 */
package io.quarara.ui;

import android.app.Activity;

import io.quarara.ActivityCallbacks;
import io.quarara.Callback;

public final class CommentClickListener implements Callback {
    public final Activity activity;
    public final Callback<Error, ActivityCallbacks> callback;

    public CommentClickListener(Activity activity, Callback<Error, ActivityCallbacks> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(Error error, Object result) {
        if (!activity.isFinishing()) {
            callback.onResult(error, (ActivityCallbacks) result);
        }
    }
}
