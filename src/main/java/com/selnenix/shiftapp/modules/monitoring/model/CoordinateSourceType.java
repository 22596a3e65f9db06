/*
 * Numeric codes for who reported a coordinate. getValue returns each constant's number, and
 * Undefined uses -2.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

public enum CoordinateSourceType {
    Ituran(1),
    Driver(2),
    Passenger(3),
    Accompany(4),
    Supervisor(5),
    Undefined(-2);

    private final int value;

    CoordinateSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
