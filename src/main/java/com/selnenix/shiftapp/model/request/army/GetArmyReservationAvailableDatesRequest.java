/*
 * Bundles a branch id, an address and a station id, set once through the constructor; nothing
 * reads them back after construction.
 */
package com.selnenix.shiftapp.model.request.army;

import com.selnenix.shiftapp.model.entities.Address;

public class GetArmyReservationAvailableDatesRequest {
    private int branchId;
    private Address address;
    private int stationId;

    public GetArmyReservationAvailableDatesRequest(int branchId, Address address, int stationId) {
        this.branchId = branchId;
        this.address = address;
        this.stationId = stationId;
    }
}
