/*
 * Click handler that routes a click to ValidationCodeActivity: handlerId 0 calls onValidateClick
 * and any other value calls onResendClick, each given the stored activity and the clicked view.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.view.View;

public final class ValidationCodeClickListener2 implements View.OnClickListener {
    /**
     * Fixed at construction, so each instance always picks the same target.
     */
    public final int handlerId;
    public final ValidationCodeActivity activity;

    public ValidationCodeClickListener2(ValidationCodeActivity activity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.handlerId) {
            case 0:
                ValidationCodeActivity.onValidateClick(this.activity, view);
                break;
            default:
                ValidationCodeActivity.onResendClick(this.activity, view);
        }

    }
}
