package io.quarara;

import android.app.Activity;

import java.util.Map;

public final class ScreenEvent extends BaseEvent {
    public ScreenEvent(final Activity act, final boolean active) {
        super("screen");

        put("type", "Screen");
        
        // The class and title keys are always present, and are null when there is no activity.
        if(act != null) {
            final String title = act.getTitle().toString();
            put("class", act.getClass().getName());
            put("title", title);
        } else {
            put("class", null);
            put("title", null);
        }

        // The state value is always either "active" or "background".
        if(active) {
            put("state", "active");
        } else {
            put("state", "background");
        }
    }

    public ScreenEvent(final Map map) {
        super(map);
    }
}
