/*
 * Callback pair that reports whether switching role succeeded or failed, with no payload.
 */
package com.selnenix.shiftapp.modules.login.listener;

public interface ISwitchRoleListener {
    void onSwitchRoleSuccess();

    void onSwitchRoleFailed();
}
