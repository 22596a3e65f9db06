/*
 * Setup data for business reservations: an address type code, a day limit and a home address. It
 * is updated in place from another instance with fill.
 */
package com.selnenix.shiftapp.modules.reservation.model.business;

import com.selnenix.shiftapp.modules.reservation.model.army.ReservationAddressType;
import com.selnenix.shiftapp.modules.reservation.model.common.ReservationAddress;

public class BusinessReservationInitialData {

    private int addressType;
    private ReservationAddress homeAddress;
    private int maxDaysAhead;

    /**
     * A null source is ignored. Otherwise the two ints are copied, and the address is copied into
     * the existing or newly created home address.
     */
    public void fill(BusinessReservationInitialData reservationBusinessInitialData) {
        if (reservationBusinessInitialData == null) return;

        this.addressType = reservationBusinessInitialData.getAddressType();
        this.maxDaysAhead = reservationBusinessInitialData.getMaxDaysAhead();

        if (this.homeAddress == null) {
            this.homeAddress = new ReservationAddress();
        }

        this.homeAddress.fill(reservationBusinessInitialData.getHomeAddress());
    }

    public int getAddressType() {
        return addressType;
    }

    /**
     * Lazily creates an empty address so callers never get null.
     */
    public ReservationAddress getHomeAddress() {
        if (homeAddress == null) homeAddress = new ReservationAddress();
        return homeAddress;
    }


    public int getMaxDaysAhead() {
        return maxDaysAhead;
    }

    /**
     * Unknown codes map to AnyAddress, as ReservationAddressType.getByValue falls back to it.
     */
    public ReservationAddressType getReservationAddressType() {
        return ReservationAddressType.getByValue(addressType);
    }

}
