/*
 * Click handler that forwards a click to one of two static methods of ValidationCodeActivity,
 * chosen by the integer fixed at construction: 0 calls afterTextChanged and any other value calls
 * openTermsOfUse.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.view.View;

public final class ValidationCodeButtonClickListener implements View.OnClickListener {
    /**
     * Selector set once in the constructor, so one instance always takes the same branch.
     */
    public final int handlerId;
    public final ValidationCodeActivity activity;

    public ValidationCodeButtonClickListener(ValidationCodeActivity activity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.handlerId) {
            case 0:
                ValidationCodeActivity.afterTextChanged(this.activity, view);
                break;
            default:
                ValidationCodeActivity.openTermsOfUse(this.activity, view);
        }

    }
}
