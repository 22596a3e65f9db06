package com.selnenix.shiftapp.notify;

/**
 * Receives the data an EventService publishes to its listeners.
 */
public interface iEventListener<DataType> {

    void onEventAppeared(DataType data);
}
