/*
 * Key listener that dispatches each key event to ValidationCodeActivity: handlerId 0 calls
 * onSecondCodeKey and any other value calls onThirdCodeKey.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.view.KeyEvent;
import android.view.View;

public final class ValidationCodeSecondKeyListener implements View.OnKeyListener {
    public final int handlerId;
    public final ValidationCodeActivity activity;

    public ValidationCodeSecondKeyListener(ValidationCodeActivity activity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Both branches return the activity's result directly; under View.OnKeyListener, true
        // marks the key event as consumed, and false leaves it for the view's normal handling.
        switch(this.handlerId) {
            case 0:
                return ValidationCodeActivity.onSecondCodeKey(this.activity, view, keyCode, event);
            default:
                return ValidationCodeActivity.onThirdCodeKey(this.activity, view, keyCode, event);
        }
    }
}
