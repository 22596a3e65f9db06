/*
 * Setup data for a reservation screen: an address type code, a home address, a day limit, and
 * lists of bases and stations. The fill method copies another instance into this one in place, so
 * references already handed out by the getters stay valid and show the new data.
 */
package com.selnenix.shiftapp.modules.reservation.model.army;

import com.selnenix.shiftapp.modules.reservation.model.common.ReservationAddress;

import java.util.ArrayList;
import java.util.List;

public class ArmyReservationInitialData {

    private int addressType;
    private final List<Station> bases  = new ArrayList<>();
    private ReservationAddress homeAddress;
    private int maxDaysAhead;
    private final List<Station> stations = new ArrayList<>();


    /**
     * A null source leaves this object unchanged.
     */
    public void fill(ArmyReservationInitialData reservationInitialData) {
        if (reservationInitialData == null) return;

        this.addressType = reservationInitialData.getAddressType();
        this.maxDaysAhead = reservationInitialData.getMaxDaysAhead();
        // Clearing before addAll replaces the old entries instead of adding to them. A null source
        // list leaves this list empty.
        this.bases.clear();
        if (reservationInitialData.getBases() != null) {
            this.bases.addAll(reservationInitialData.getBases());
        }
        this.stations.clear();
        if (reservationInitialData.getStations() != null) {
            this.stations.addAll(reservationInitialData.getStations());
        }

        // The home address is created lazily, then overwritten field by field from the source's
        // address.
        if (homeAddress == null) homeAddress = new ReservationAddress();

        homeAddress.fill(reservationInitialData.getHomeAddress());
    }

    public int getAddressType() {
        return addressType;
    }


    /**
     * Returns the live final list, so a caller that changes it changes this object's data.
     */
    public List<Station> getBases() {
        return bases;
    }

    /**
     * Lazily creates an empty address, so this never returns null.
     */
    public ReservationAddress getHomeAddress() {
        if (homeAddress == null) homeAddress = new ReservationAddress();
        return homeAddress;
    }

    public int getMaxDaysAhead() {
        return maxDaysAhead;
    }

    /**
     * Maps the stored code through ReservationAddressType.getByValue; an unknown code such as 7
     * yields AnyAddress.
     */
    public ReservationAddressType getReservationAddressType() {
        return ReservationAddressType.getByValue(addressType);
    }
    public List<Station> getStations() {
        return stations;
    }
}
