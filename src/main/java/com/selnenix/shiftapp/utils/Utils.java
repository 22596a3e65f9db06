package com.selnenix.shiftapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Identifies the device in analytics and server requests.
 */
public class Utils {

    /**
     * The ANDROID_ID of the device, which stays the same for this app until a factory reset.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Maker and model, such as "samsung SM-G991B".
     */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
