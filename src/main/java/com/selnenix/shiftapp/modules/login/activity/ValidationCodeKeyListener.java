/*
 * Key listener that hands each key event to a static method of ValidationCodeActivity: handlerId 0
 * goes to onOtpChanged and any other value goes to onFirstCodeKey.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.view.KeyEvent;
import android.view.View;

public final class ValidationCodeKeyListener implements View.OnKeyListener {
    public final int handlerId;
    public final ValidationCodeActivity activity;

    public ValidationCodeKeyListener(ValidationCodeActivity activity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // The activity method's boolean is returned unchanged; under View.OnKeyListener, true
        // marks the event as consumed, so the view's own key handling is skipped.
        switch(this.handlerId) {
            case 0:
                return ValidationCodeActivity.onOtpChanged(this.activity, view, keyCode, event);
            default:
                return ValidationCodeActivity.onFirstCodeKey(this.activity, view, keyCode, event);
        }
    }
}
