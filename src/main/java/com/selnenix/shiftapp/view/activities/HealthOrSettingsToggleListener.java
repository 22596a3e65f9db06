/*
 * Sends a CompoundButton's checked change to one of two static handlers, chosen by the type given
 * at construction. A type of 0 calls HealthCheckActivity.onOption2Checked, and any other value
 * calls SettingsFragment.onSettingsToggleChanged, with target cast to the matching receiver.
 */
package com.selnenix.shiftapp.view.activities;

import android.widget.CompoundButton;

import com.selnenix.shiftapp.view.fragments.SettingsFragment;

public final class HealthOrSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;

    public HealthOrSettingsToggleListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // target must be an instance of the class that type selects, or the cast throws
        // ClassCastException on the first toggle.
        switch (type) {
            case 0:
                HealthCheckActivity.onOption2Checked((HealthCheckActivity) this.target, buttonView, isChecked);
                return;
            default:
                SettingsFragment.onSettingsToggleChanged((SettingsFragment) this.target, buttonView, isChecked);
                return;
        }
    }
}
