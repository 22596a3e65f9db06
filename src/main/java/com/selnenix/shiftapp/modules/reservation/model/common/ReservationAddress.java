/*
 * Address value holding a text form and coordinates, copied between instances with fill.
 */
package com.selnenix.shiftapp.modules.reservation.model.common;

public class ReservationAddress {

    /**
     * The defaults are an empty string and 0 coordinates, so a new instance has a non-null text
     * address.
     */
    private String fullAddress = "";

    private double latitude = 0;

    private double longitude = 0;

    /**
     * A null source leaves the current values in place. Otherwise all three fields are
     * overwritten.
     */
    public void fill(ReservationAddress reservationAddress) {
        if (reservationAddress == null) return;

        this.fullAddress = reservationAddress.getFullAddress();
        this.latitude = reservationAddress.getLatitude();
        this.longitude = reservationAddress.getLongitude();
    }


    public String getFullAddress() {
        return fullAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

}
