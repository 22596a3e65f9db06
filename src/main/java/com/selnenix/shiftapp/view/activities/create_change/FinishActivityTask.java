/*
 * Finishes the activity after the success delay: the Timer calls run on its own thread, so run
 * posts a kind 0 ForwardingRunnable to the UI thread.
 */
package com.selnenix.shiftapp.view.activities.create_change;

import java.util.TimerTask;

class FinishActivityTask extends TimerTask {
    public final ManagerCreateChangeActivity activity;

    public FinishActivityTask(ManagerCreateChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ForwardingRunnable(0, this));
    }

    private void finishHost() {
        activity.finish();
    }

    public static void finishActivity(FinishActivityTask task) { task.finishHost(); }
}
