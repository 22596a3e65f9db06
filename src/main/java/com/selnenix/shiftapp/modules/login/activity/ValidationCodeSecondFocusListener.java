/*
 * Focus listener that forwards the view and hasFocus flag to ValidationCodeActivity: handlerId 0
 * calls onThirdCodeFocusChange and any other value calls onOtpVisibilityChanged.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.view.View;

public final class ValidationCodeSecondFocusListener implements View.OnFocusChangeListener {
    /**
     * Constant per instance, so each listener always dispatches to the same method; any nonzero
     * value, such as -1, takes the second branch.
     */
    public final int handlerId;
    public final ValidationCodeActivity activity;

    public ValidationCodeSecondFocusListener(ValidationCodeActivity activity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch(this.handlerId) {
            case 0:
                ValidationCodeActivity.onThirdCodeFocusChange(this.activity, view, hasFocus);
                break;
            default:
                ValidationCodeActivity.onOtpVisibilityChanged(this.activity, view, hasFocus);
        }

    }
}
