/*
 * Static device-state checks that read system settings, the power service and the sticky battery
 * broadcast; each method stands alone and keeps no state.
 */
package com.selnenix.shiftapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class CommonUtils {

    public static boolean isDataRoamingEnabled(Context context) {
        try {
            // A missing setting reads as 0, so roaming counts as on only when the value is exactly
            // 1, and any exception also gives false.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DATA_ROAMING, 0) == 1;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * is - return if battery opt. is ignored
     * */
    public static boolean isIgnoredBatteryOptimizations(Context context) {
        // A null context or a device below API 23 is reported as ignored, and so is a missing
        // PowerManager below.
        if ( (context == null) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ) {
            return true;
        }
        String packageName = context.getPackageName();
        PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        boolean is_ignored = true;
        if(powerMgr != null){
            is_ignored = powerMgr.isIgnoringBatteryOptimizations(packageName);
        }
        return is_ignored;
    }

    /**
     * is battery save mode on or off
     * */
    public static boolean isPowerSaveMode(Context context) {
        // A null context, an API level below 23 or a missing PowerManager all report power saving
        // as on.
        if ((null == context) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ) {
            return true;
        }

        PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean is_mode = true;

        if(powerMgr != null){
            is_mode = powerMgr.isPowerSaveMode();
        }

        return is_mode;
    }

    public static int getBatteryPercentage(Context context) {

        // A null receiver returns the last sticky battery intent without registering anything; the
        // context must be non-null here.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        float batteryPct = level / ((float)scale);

        // The cast truncates: level 45 over scale 100 gives 45, and 2 over 3 gives 66.
        return (int) (batteryPct * 100);
    }

}
