/*
 * Single no-argument callback that signals the supervisor policies fetch has finished.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IFetchSupervisorPoliciesListener {
    void onFetchSupervisorPoliciesFinished();
}
