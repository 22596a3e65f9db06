/*
 * Formats instants as clock text and runs a restartable one-second countdown that forwards ticks
 * and completion to a callback.
 */
package com.selnenix.shiftapp.utils;

import android.os.CountDownTimer;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

public class TimerUtils {
    public static String getTimeFinished(long millis) {
        DateTime date = DateTime.forInstant(millis, TimeZone.getTimeZone("US"));
        // date4j prints 'YYYY-MM-DD hh:mm:ss...', so characters 11 to 16 are hh:mm and 11 to 19
        // are hh:mm:ss.
        return date.toString().substring(11, 16);
    }

    public static String getTimeFinishedWithSeconds(long millis) {
        DateTime date = DateTime.forInstant(millis, TimeZone.getTimeZone("US"));
        return date.toString().substring(11, 19);
    }

    public static CountDownTimer setTimer(CountDownTimer timer, long millis, iTimerUtils iTimerUtils) {
        // Cancelling the old timer keeps a single countdown running; callers must store the
        // returned timer and pass it back next time.
        if (timer != null)
            timer.cancel();

        timer = new CountDownTimer(millis, 1000) {

            public void onTick(long millisUntilFinished) {
                iTimerUtils.onTick(millisUntilFinished);
            }

            public void onFinish() {
                iTimerUtils.onFinish();
            }

        }.start();
        return timer;
    }
}
