package io.quarara;

import android.app.Application;
import android.view.KeyEvent;

import java.util.ArrayList;

public final class KeyEventSender extends LifecycleBase {
    public KeyEventSender(Application application, ActivityCallbacks activityCallbacks) {
        super(application, activityCallbacks);
    }

    /**
     * Returns one key press as a raw list of two KeyEvents, down then up, in that order.
     */
    public static ArrayList createKeyEvents(int key) {
        ArrayList eventList = new ArrayList<>();
        eventList.add(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        eventList.add(new KeyEvent(KeyEvent.ACTION_UP, key));
        return eventList;
    }
}
