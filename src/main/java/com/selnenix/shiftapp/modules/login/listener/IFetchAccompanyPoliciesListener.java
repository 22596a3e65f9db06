/*
 * Single no-argument callback that signals the accompany policies fetch has finished.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IFetchAccompanyPoliciesListener {
    void onFetchAccompanyPoliciesFinished();
}
