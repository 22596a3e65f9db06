/*
 * Runnable for runOnUiThread that acts by kind. Kind 0 shows the success line and starts the
 * two-second finish timer. Any other kind shows the route-locked dialog. showSuccessMessage uses
 * kind 0 and handleResponseErrors uses kind 1.
 */
package com.selnenix.shiftapp.view.activities.create_change;

// Runnable whose action on the activity is selected by kind.
public final class UiActionRunnable implements Runnable {
    public final ManagerCreateChangeActivity activity;
    public final int kind;

    public UiActionRunnable(ManagerCreateChangeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ManagerCreateChangeActivity.callShowSuccessState(this.activity);
                return;
            }
            default:
                ManagerCreateChangeActivity.callShowRouteLockedDialog(this.activity);
                return;
        }
    }
}
