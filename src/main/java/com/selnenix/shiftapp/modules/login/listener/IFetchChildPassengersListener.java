/*
 * Single no-argument callback that signals the child passengers fetch has finished.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IFetchChildPassengersListener {
    void onFetchChildsFinished();
}
