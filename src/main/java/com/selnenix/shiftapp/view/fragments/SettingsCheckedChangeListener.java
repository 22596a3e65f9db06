/*
 * Dispatches a switch change by kind: 0 and 1 go to the first and second SettingsFragment switch
 * handlers, and any other value goes to HealthCheckActivity's option handler.
 */
package com.selnenix.shiftapp.view.fragments;

import android.widget.CompoundButton;

import com.selnenix.shiftapp.view.activities.HealthCheckActivity;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    /**
     * target is cast by kind when a change arrives, so a SettingsFragment must come with kind 0 or
     * 1 and a HealthCheckActivity with any other kind, or a ClassCastException follows.
     */
    public SettingsCheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                SettingsFragment.onFirstSwitchChanged((SettingsFragment) target, compoundButton, isChecked);
                return;
            case 1:
                SettingsFragment.onSecondSwitchChanged((SettingsFragment) target, compoundButton, isChecked);
                return;
            default:
                HealthCheckActivity.onOption3Checked((HealthCheckActivity) target, compoundButton, isChecked);
                return;
        }
    }
}
