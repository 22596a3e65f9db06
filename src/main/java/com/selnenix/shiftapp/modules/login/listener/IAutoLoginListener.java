/*
 * Callback pair that reports the automatic login outcome, success or failure, without data.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IAutoLoginListener {
    void onAutoLoginSuccess();

    void onAutoLoginFailed();
}
