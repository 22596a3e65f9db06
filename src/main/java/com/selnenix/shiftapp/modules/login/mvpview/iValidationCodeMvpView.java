/*
 * Code-entry view callbacks: OTP resent, login succeeded, or failed with or without an error code.
 */
package com.selnenix.shiftapp.modules.login.mvpview;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

public interface iValidationCodeMvpView extends iMvpView {
    void onResendOtpSuccess();
    void onLoginSuccess();
    void onLoginFailed();
    void onLoginFailed(int error);
}
