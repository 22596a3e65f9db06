/*
 * Bundles the starting data for a municipality reservation: an address type, a branch list, a home
 * address and a day limit. Only the home address getter adds logic.
 */
package com.selnenix.shiftapp.model.response.reservation.hugim;

import com.selnenix.shiftapp.modules.reservation.model.common.ReservationAddress;

import java.util.List;

public class HugimMunicipalityInitialData {
    private Integer addressType;

    private List<HugimBranch> branches;

    private ReservationAddress homeAddress;

    private int maxDaysAhead;

    public Integer getAddressType() {
        return addressType;
    }

    public List<HugimBranch> getBranches() {
        return branches;
    }

    public ReservationAddress getHomeAddress() {
        // Creates an empty ReservationAddress the first time it is read unset, so this getter
        // never returns null and later reads get that same instance.
        if (homeAddress == null)
            homeAddress = new ReservationAddress();

        return homeAddress;
    }

    public int getMaxDaysAhead() {
        return maxDaysAhead;
    }
}
