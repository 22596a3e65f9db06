package com.selnenix.shiftapp.utils;

/**
 * Called once a task has finished, to run what has to follow it.
 */
public interface iFinishTaskListener {

    void onFinishTask();
}
