/*
 * Routes a view click to one of two static LoginActivity handlers chosen by mode: 0 calls
 * onNumberFieldClick, and any other value calls onShareScreenClick.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: LoginActivity.onNumberFieldClick(this.activity, view); return;
            default: LoginActivity.onShareScreenClick(this.activity, view);

        }
    }
}
