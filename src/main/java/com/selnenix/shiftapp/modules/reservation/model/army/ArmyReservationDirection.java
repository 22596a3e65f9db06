/*
 * Fixed set of three directions, each pairing a numeric value with a string resource id for its
 * label.
 */
package com.selnenix.shiftapp.modules.reservation.model.army;

import com.selnenix.shiftapp.R;

public enum ArmyReservationDirection {

    /**
     * Values 0, 1 and 2 are what getValue returns for each constant.
     */
    ComingBack(0, R.string.coming_back),
    GoingOut(1, R.string.going_out),
    GoingOutComingBack(2, R.string.going_out_coming_back);

    private final int value;
    private final int stringId;

    ArmyReservationDirection(int value, int stringId) {
        this.value = value;
        this.stringId = stringId;
    }

    public int getStringId() {
        return stringId;
    }

    public int getValue() {
        return value;
    }

}
