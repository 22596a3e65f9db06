/*
 * Turns a view click into one of two actions of ManagerCreateChangeActivity. Kind 0, used by the
 * back arrow, returns to the change step. Any other kind, used by the cancel dialog's yes button,
 * finishes the activity.
 */
package com.selnenix.shiftapp.view.activities.create_change;

import android.view.View;

// Click listener whose action on the activity is selected by kind.
public final class ActivityClickListener implements View.OnClickListener {
    public final ManagerCreateChangeActivity activity;
    public final int kind;

    public ActivityClickListener(ManagerCreateChangeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                ManagerCreateChangeActivity.handleBackClick(this.activity, v);
                return;
            }
            default:
                ManagerCreateChangeActivity.finishOnCancelConfirm(this.activity, v);
                return;
        }
    }
}
