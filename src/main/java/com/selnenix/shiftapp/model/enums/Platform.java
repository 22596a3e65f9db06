package com.selnenix.shiftapp.model.enums;

/**
 * Platform code sent when the device registers; getValue returns the numeric code.
 */
public enum Platform {
    Android(1);

    private final int value;

    Platform(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
