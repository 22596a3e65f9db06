/*
 * Callback pair that reports whether the user profile fetch succeeded or failed, with no payload.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IUserProfileListener {
    void onUserProfileFetchSuccess();

    void onUserProfileFetchFailed();
}
