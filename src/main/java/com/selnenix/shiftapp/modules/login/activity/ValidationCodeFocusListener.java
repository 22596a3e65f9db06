/*
 * Focus listener that passes each focus change, with its view and hasFocus flag unchanged, to a
 * static method of ValidationCodeActivity: handlerId 0 selects onFirstCodeFocusChange and any
 * other value selects onSecondCodeFocusChange.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.view.View;

public final class ValidationCodeFocusListener implements View.OnFocusChangeListener {
    /**
     * Read on every focus change; a value such as 5 behaves exactly like 1.
     */
    public final int handlerId;
    public final ValidationCodeActivity activity;

    public ValidationCodeFocusListener(ValidationCodeActivity activity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch(this.handlerId) {
            case 0:
                ValidationCodeActivity.onFirstCodeFocusChange(this.activity, view, hasFocus);
                break;
            default:
                ValidationCodeActivity.onSecondCodeFocusChange(this.activity, view, hasFocus);
        }

    }
}
