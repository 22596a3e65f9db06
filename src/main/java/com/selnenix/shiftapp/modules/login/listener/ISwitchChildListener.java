/*
 * Callback pair that reports whether switching child succeeded or failed, with no payload.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface ISwitchChildListener {
    void onSwitchChildSuccess();

    void onSwitchChildFailed();
}
