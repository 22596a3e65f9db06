/*
 * Sends a CompoundButton's checked change to one of two static handlers, chosen by the type given
 * at construction. A type of 0 calls PickTimeAllDayActivity.setTimePickerVisible, and any other
 * value calls SettingsFragment.onSettingsSwitchChanged, with target cast to the matching receiver.
 */
package com.selnenix.shiftapp.view.activities;

import android.widget.CompoundButton;

import com.selnenix.shiftapp.view.fragments.SettingsFragment;

public final class AllDayOrSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;

    public AllDayOrSettingsToggleListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // target must be an instance of the class that type selects, or the cast throws
        // ClassCastException on the first toggle.
        switch (type) {
            case 0:
                PickTimeAllDayActivity.setTimePickerVisible((PickTimeAllDayActivity) this.target, buttonView, isChecked);
                return;
            default:
                SettingsFragment.onSettingsSwitchChanged((SettingsFragment) this.target, buttonView, isChecked);
                return;
        }
    }
}
