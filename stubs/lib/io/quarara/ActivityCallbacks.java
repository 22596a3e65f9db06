/*
 * Stand-in for the screen-sharing SDK, written for this build: a screen-sharing session. There is
 * no session server: every change is applied to this local copy and reported to the listeners at
 * once, the way a server's answer would be. The "state" value is the session's status
 * ("pending", "authorizing", "active", "ended"); "full_device" and "remote_control" hold the state
 * of those two requests (2 asked, 3 refused, 4 granted).
 */
package io.quarara;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;

public class ActivityCallbacks extends ResponseData {
    private final LinkedHashSet<CommentClickListener> listeners = new LinkedHashSet<>();

    public void addListener(CommentClickListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CommentClickListener listener) {
        listeners.remove(listener);
    }

    public String getStatus() {
        return get(String.class, "state");
    }

    public boolean isEnded() {
        return "ended".equals(getStatus());
    }

    public boolean needsReconnect() {
        return isEnded();
    }

    public boolean isConnected() {
        return "active".equals(getStatus());
    }

    /**
     * The red bar shows while the session is active.
     */
    public boolean isOverlayNeeded() {
        return isConnected();
    }

    public int getState() {
        final Integer state = get(Integer.class, "full_device");
        return state != null ? state : 0;
    }

    public void setState(int state) {
        request("PUT", Collections.singletonMap("full_device", state), null);
    }

    public int getRole() {
        final Integer role = get(Integer.class, "remote_control");
        return role != null ? role : 0;
    }

    /**
     * Accepts the session: it becomes active.
     */
    public void activate() {
        request("PUT", Collections.singletonMap("state", "active"), null);
    }

    public void endSession(Callback callback) {
        request("PUT", Collections.singletonMap("state", "ended"), callback);
    }

    /**
     * A message about this session carries its changed values.
     */
    public void handleMessage(Map message) {
        request("PUT", message, null);
    }

    /**
     * Applies the body (none for a GET), tells the listeners of the update, and of the end when the
     * session has just ended, then answers the callback with this session.
     */
    public void request(String method, Map body, Callback callback) {
        final boolean wasEnded = isEnded();
        if (body != null) {
            data.putAll(body);
        }
        for (final CommentClickListener listener : new ArrayList<>(listeners)) {
            listener.sessionDidUpdate(this);
            if (isEnded() && !wasEnded) {
                listener.sessionDidEnd(this);
            }
        }
        if (callback != null) {
            callback.onResult(null, this);
        }
    }

    /**
     * Hears of every change of a session.
     */
    public interface CommentClickListener {
        void sessionDidUpdate(ActivityCallbacks session);

        void sessionDidEnd(ActivityCallbacks session);
    }
}
