package com.selnenix.shiftapp.modules.rides.model;

/**
 * State of a ride list item's action button.
 */
public enum RideItemButtonState {
    Default,
    Checked,
    Unavailable
}
