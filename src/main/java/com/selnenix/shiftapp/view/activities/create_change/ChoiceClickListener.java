/*
 * Turns a click into one action chosen by kind. Kind 0 treats target as a CreatePersonActivity and
 * calls its save handler. Any other kind treats target as a Dialog and dismisses it. A target of
 * the wrong class for its kind throws ClassCastException.
 */
package com.selnenix.shiftapp.view.activities.create_change;

import android.app.Dialog;
import android.view.View;

// Click listener whose action is selected by kind.
public final class ChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ChoiceClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                CreatePersonActivity.saveOnClick((CreatePersonActivity) this.target, v);
                return;
            }
            default:
                ManagerCreateChangeActivity.callDismissRouteLockedDialog((Dialog) this.target, v);
                return;
        }
    }
}
