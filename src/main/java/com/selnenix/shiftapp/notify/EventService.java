/*
 * A simple publish-subscribe base: listeners are called in the order they were added,
 * synchronously on the thread that calls notifyAllListeners.
 */
package com.selnenix.shiftapp.notify;

import java.util.ArrayList;

public abstract class EventService<DataType> {

    /**
     * Created on the first addListener. A listener added twice is called twice, and removeListener
     * drops only its first occurrence. Null entries are skipped.
     */
    private ArrayList<iEventListener<DataType>> mListeners;

    public void addListener(iEventListener<DataType> listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }

    public void removeListener(iEventListener<DataType> listener) {
        if(mListeners != null)
            mListeners.remove(listener);
    }


    public void notifyAllListeners(DataType data) {
        if(mListeners != null)
            for (iEventListener<DataType> listener : mListeners) {
                if (listener != null) listener.onEventAppeared(data);
            }
    }

}
