package com.selnenix.shiftapp.utils;

/**
 * Callbacks of a count-down started by TimerUtils.setTimer: each second, and at the end.
 */
public interface iTimerUtils {

    void onTick(long millisUntilFinished);

    void onFinish();
}
