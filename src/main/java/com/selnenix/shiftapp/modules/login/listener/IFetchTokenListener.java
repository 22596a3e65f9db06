/*
 * Token fetch callbacks; one failure variant carries a response code and the other carries none.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IFetchTokenListener {
    void onFetchTokenSuccess();

    void onFetchTokenFailed(int responseCode);

    void onFetchTokenFailed();
}
