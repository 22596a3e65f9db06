package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.app.Dialog;
import android.view.View;

/**
 * Dismiss button of a dialog; kind 0 is the "no" button of the delete template dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            default:
                CreateHugimReservationFragment.callDismissDialog(dialog, view);
                return;
        }
    }
}
