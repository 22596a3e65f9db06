package com.selnenix.shiftapp.core.listeners;

/**
 * Outcome of sendBatteryLevel. A failed send carries no cause: transport errors and responses
 * that report no success both end in onBatteryLevelSentFailed.
 */
public interface ISendBatteryLevelListener {
    void onBatteryLevelSentSuccess();

    void onBatteryLevelSentFailed();
}
