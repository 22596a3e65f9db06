/*
 * Login callbacks; one failure variant carries a response code and the other carries none.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface ILoginListener {
    void onLoginSuccess();

    void onLoginFailed(int responseCode);

    void onLoginFailed();
}
