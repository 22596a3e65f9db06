/*
 * A single no-argument action run through onExecute, which returns nothing.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface ILogoutFinishExecutor {
    void onExecute();
}
