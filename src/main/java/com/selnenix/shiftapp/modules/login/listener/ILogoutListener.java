package com.selnenix.shiftapp.modules.login.listener;

/**
 * Single no-argument callback that signals the logout has finished.
 */
public interface ILogoutListener {
    void onLogoutFinished();
}
