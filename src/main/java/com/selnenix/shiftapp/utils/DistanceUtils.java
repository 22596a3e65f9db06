/*
 * Turns a distance in meters into text with a localized unit.
 */
package com.selnenix.shiftapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.selnenix.shiftapp.R;

import java.text.DecimalFormat;

public class DistanceUtils {

    private static final int oneKm = 1000;

    @SuppressLint("DefaultLocale")
    public static String getDistanceText(long distance, Context context) {

        // Below 1000 it prints whole meters, so 850 gives 850 with the m string. Otherwise it
        // prints kilometers with at most one decimal, so 1234 gives 1.2 and 2000 gives 2.
        if (distance < oneKm) {
            return String.format("%d %s", distance, context.getString(R.string.m));
        } else {
            DecimalFormat df = new DecimalFormat("#.#");
            return String.format("%s %s", df.format((float) distance / (float) oneKm), context.getString(R.string.km));
        }

    }

}
