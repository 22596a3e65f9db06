/*
 * Broadcast receiver whose onReceive takes no action for any intent it gets.
 */
package com.selnenix.shiftapp.modules.monitoring.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationModeChangeReceiver extends BroadcastReceiver {


    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
