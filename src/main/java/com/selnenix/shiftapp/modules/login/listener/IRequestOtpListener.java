/*
 * Callback pair that reports whether the OTP request succeeded or failed, with no payload.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IRequestOtpListener {
    void onRequestOtpSuccess();

    void onRequestOtpFailed();
}
