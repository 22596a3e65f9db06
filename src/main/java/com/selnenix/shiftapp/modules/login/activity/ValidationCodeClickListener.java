/*
 * Routes a click on the code screen by mode: 0 requests a new code through onResendClicked, and
 * any other value, such as the 1 the support dialog passes, opens the WhatsApp support link.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.view.View;

public final class ValidationCodeClickListener implements View.OnClickListener {
    public final int mode;
    public final ValidationCodeActivity activity;

    public ValidationCodeClickListener(ValidationCodeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: activity.onResendClicked(view); return;
            default: activity.openWhatsappSupport(view);

        }
    }
}
