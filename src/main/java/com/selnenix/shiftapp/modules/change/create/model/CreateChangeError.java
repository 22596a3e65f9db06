/*
 * Names create-change error kinds with fixed integer codes, which getValue returns; Unknown
 * carries -1.
 */
package com.selnenix.shiftapp.modules.change.create.model;

public enum CreateChangeError {
    Unknown(-1),
    VehicleSubceedsCarTypeCapacity(1107),
    RouteLocked(1300);

    private final int value;

    CreateChangeError(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
