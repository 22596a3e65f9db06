/*
 * Three constants, each pairing a numeric value with a string resource id.
 */
package com.selnenix.shiftapp.modules.reservation.model.hugim;

import com.selnenix.shiftapp.R;

public enum HugimReservationDirection {

    PickUp(0, R.string.pick_up),

    DropOff(1, R.string.drop_off),

    PickUpDropOff(2, R.string.pick_up_drop_off);

    private final int value;
    /**
     * Holds a string resource id, not text; getName returns that id.
     */
    private final int name;

    HugimReservationDirection(int value, int name) {
        this.value = value;
        this.name = name;
    }

    public int getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

}
