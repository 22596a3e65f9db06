package io.quarara;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Platform identifiers: the board platform property and Build.BOARD.
 */
public final class PlatformInfo extends ArrayList<String> {
    /**
     * There are always two entries: the board platform first, then Build.BOARD. The first is null
     * if getprop fails or prints nothing.
     */
    public PlatformInfo() {
        super();
        add(getProperty("ro.board.platform"));
        add(Build.BOARD);
    }

    private static String getProperty(final String prop) {
        String propVal = null;
        String command = "/system/bin/getprop";
        BufferedReader r = null;
        Process p = null;
        try {
            // Stderr is merged into stdout, and only the first output line is taken as the value.
            p = new ProcessBuilder().command(command, prop).redirectErrorStream(true).start();
            r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            propVal = r.readLine();
        } catch (final Exception ex) {
            Log.e("QuararaIO", String.format("Failed to read property %s from %s", prop, command), ex);
        } finally {
            if (r != null) {
                try { r.close(); } catch (final IOException ignored) {}
            }
            // The process is destroyed even when the read failed.
            if (p != null) {
                p.destroy();
            }
        }
        return propVal;
    }
}
