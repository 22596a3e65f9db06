/*
 * Runnable for runOnUiThread whose target class must match its kind. Kind 0 finishes the activity
 * held by a FinishActivityTask. Any other kind shows the server error line on a
 * ManagerCreateChangeActivity.
 */
package com.selnenix.shiftapp.view.activities.create_change;

// Runnable whose action is selected by kind.
public final class ForwardingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ForwardingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FinishActivityTask.finishActivity((FinishActivityTask) this.target);
                return;
            }
            default:
                ManagerCreateChangeActivity.callShowServerErrorMessage((ManagerCreateChangeActivity) this.target);
                return;
        }
    }
}
