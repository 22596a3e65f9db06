package com.selnenix.shiftapp.core.listeners;

/**
 * Outcome of sendGpsState, with the same success/failure split as ISendBatteryLevelListener.
 */
public interface ISendGpsStateListener {
    void onGpsStateSentSuccess();

    void onGpsStateSentFailed();
}
