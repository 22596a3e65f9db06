/*
 * Ride detail tabs with their positions 0 to 3.
 */
package com.selnenix.shiftapp.model.enums;

public enum RideDetailsTabIndex {
    ParticipantsTab(0),
    ShuttleTab(1),
    MapTab(2),
    ChangesTab(3);

    private final int value;

    RideDetailsTabIndex(int value) {
        this.value = value;
    }

    /**
     * Unmatched values such as -1 or 4 fall back to ParticipantsTab, whose value is 0.
     */
    public static RideDetailsTabIndex getByValue(int value) {
        for (RideDetailsTabIndex tabIndex : values()) {
            if (tabIndex.getValue() == value) {
                return tabIndex;
            }
        }

        return ParticipantsTab;
    }

    public int getValue() {
        return value;
    }
}
