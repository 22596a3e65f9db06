/*
 * Callback pair that reports whether authentication succeeded or failed, with no payload.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IAuthenticateListener {
    void onAuthenticateSuccess();

    void onAuthenticateFailed();
}
