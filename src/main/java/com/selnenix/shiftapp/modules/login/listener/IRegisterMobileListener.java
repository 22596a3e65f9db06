/*
 * Callback pair that reports whether mobile registration succeeded or failed, with no payload.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IRegisterMobileListener {
    void onRegisterMobileSuccess();

    void onRegisterMobileFailed();
}
