/*
 * Stand-in for the screen-sharing SDK, written for this build: keeps QuararaActivity in step with its
 * session, and closes it when the session ends.
 */
package io.quarara.ui;

import io.quarara.ActivityCallbacks;

public final class CustomerClickListener implements ActivityCallbacks.CommentClickListener {
    public final QuararaActivity activity;

    public CustomerClickListener(QuararaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sessionDidUpdate(ActivityCallbacks session) {
        activity.updateFromSession(session);
    }

    @Override
    public void sessionDidEnd(ActivityCallbacks session) {
        activity.finish();
    }
}
