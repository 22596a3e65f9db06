/*
 * Address type codes: 0 for any address and 1 for a station.
 */
package com.selnenix.shiftapp.modules.reservation.model.army;

public enum ReservationAddressType {
    AnyAddress(0),
    Station(1);

    private int value;

    ReservationAddressType(int value) {
        this.value = value;
    }

    /**
     * Searches the constants in order and falls back to AnyAddress when none matches. For example,
     * 1 gives Station and 5 gives AnyAddress.
     */
    public static ReservationAddressType getByValue(int value) {
        for(ReservationAddressType reservationAddressType : ReservationAddressType.values()) {
            if(reservationAddressType.getValue() == value)
                return reservationAddressType;
        }
        return AnyAddress;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
