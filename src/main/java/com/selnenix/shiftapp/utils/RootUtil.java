/*
 * Tells rooted devices and emulators apart from build properties, files on disk and a shell
 * lookup; the two public checks share no state. isRooted joins three private probes with "or", so
 * the first sign found ends the check.
 */
package com.selnenix.shiftapp.utils;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Tells whether the app runs on a rooted device or on an emulator.
 */
public class RootUtil {

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    /**
     * Rooted when the system was built with test keys, a su binary or the Superuser app is
     * present, or the su command can be found.
     */
    public static boolean isRooted(Context context) {
        // The file probe and the shell probe run only when the ones before them found nothing, so
        // a process is started only as the last step.
        return isBuiltWithTestKeys() || hasSuFile() || canFindSuCommand();
    }

    public static boolean isEmulator(Context context) {
        // One matching build property is enough to return true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    private static boolean isBuiltWithTestKeys() {
        String buildTags = Build.TAGS;
        // Build.TAGS can be null, which counts as not built with test keys.
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean hasSuFile() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean canFindSuCommand() {
        Process process = null;
        try {
            // which prints a path when su is found, so any line of output counts as found.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            // Any failure, such as a missing which binary, counts as not rooted.
            return false;
        } finally {
            if (process != null) {
                // Destroying the process in finally ends it on every path, including the early
                // return.
                process.destroy();
            }
        }
    }
}
