/*
 * Single no-argument callback that signals the passenger policies fetch has finished.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface IFetchPassengerPoliciesListener {
    void onFetchPassengerPoliciesFinished();
}
