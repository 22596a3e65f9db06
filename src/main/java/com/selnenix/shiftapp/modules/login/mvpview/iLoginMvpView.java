/*
 * View callbacks for the phone step: OTP sent and login completed.
 */
package com.selnenix.shiftapp.modules.login.mvpview;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

public interface iLoginMvpView extends iMvpView {
    void onRequestOtpSuccess();
    void onLoginSuccess();
}
