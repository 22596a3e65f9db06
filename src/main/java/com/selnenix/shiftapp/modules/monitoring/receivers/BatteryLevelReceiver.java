/*
 * Handles battery broadcasts by computing the charge percentage. When it is below 10 and differs
 * from the last reported value, it asks the backend manager to send the battery level.
 */
package com.selnenix.shiftapp.modules.monitoring.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.view.ShiftApplication;

public class BatteryLevelReceiver extends BroadcastReceiver {

    private static final int MONITORED_BATTERY_LEVEL = 10;

    /**
     * Last percentage that triggered a send. It starts at 0, so a first reading of exactly 0 is
     * not sent.
     */
    private int previousBatteryLevel;

    @Override
    public void onReceive(Context context, Intent intent) {
        int batteryStatus = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;

        int scale = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        // Example: level 7 on scale 100 gives 7.0, cast to 7, which is below 10. A null intent
        // gives -1/-1, which is 100, so nothing is sent.
        float batteryPct = (batteryStatus / (float) scale) * 100;
        int roundedBatteryPct = (int) batteryPct;

        if (roundedBatteryPct < MONITORED_BATTERY_LEVEL) {
            if (roundedBatteryPct != previousBatteryLevel) {
                previousBatteryLevel = roundedBatteryPct;
                sendBatteryLevel(context);
            }
        }
    }

    public void sendBatteryLevel(Context context) {
        ShiftApplication.get(context).getBackendManager().sendBatteryLevel(new ISendBatteryLevelListener() {
            @Override
            public void onBatteryLevelSentSuccess() {
            }

            @Override
            public void onBatteryLevelSentFailed() {
            }
        });
    }


}
