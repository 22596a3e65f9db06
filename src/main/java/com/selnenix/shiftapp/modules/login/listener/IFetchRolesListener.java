/*
 * Single no-argument callback that signals the roles fetch has finished.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IFetchRolesListener {
    void onFetchRolesFinished();
}
