/*
 * Small string helpers for blank checks and HTML color markup.
 */
package com.selnenix.shiftapp.utils;

import android.content.Context;

public class StringCustomUtils {

    public static boolean checkString(String str) {
        // Only space characters are stripped, so a string of tabs or newlines still passes.
        return (str != null && !str.isEmpty() && !str.replaceAll(" ", "").equals(""));
    }

    public static String getStringOrEmpty(String str) {
        return (checkString(str)) ? str : "";
    }

    public static String getColoredSpannedString(Context context, String text, int color) {

        // Masking drops the alpha byte, leaving six uppercase hex digits such as #1A2B3C.
        return String.format(
                "<font color=%s>%s</font>",
                String.format(
                        "#%06X",
                        context.getResources().getColor(color) & 0xFFFFFF
                ),
                text);
    }
}
