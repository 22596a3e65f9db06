/*
 * Receives an OTP string, or a timeout notice that carries no value.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IReceiveOTPListener {
    void onOTPReceived(String otp);

    void onOTPTimeOut();
}
