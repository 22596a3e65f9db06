/*
 * Query for the dates on which a reservation can be made for a shift, given directions, pick-up
 * and drop-off addresses, and station ids.
 */
package com.selnenix.shiftapp.model.request.reservation;

import com.selnenix.shiftapp.model.entities.Address;

import java.util.List;

public class GetReservationAvailableDatesRequest {

    private int shiftId;
    private List<Integer> directions;
    private Address pickUpAddress, dropOffAddress;
    /**
     * Primitive ints, so a caller must always pass some number for each station.
     */
    private int pickUpStationId, dropOffStationId;

    public GetReservationAvailableDatesRequest(int shiftId, List<Integer> directions, Address pickUpAddress, Address dropOffAddress, int pickUpStationId, int dropOffStationId) {
        this.shiftId = shiftId;
        this.directions = directions;
        this.pickUpAddress = pickUpAddress;
        this.dropOffAddress = dropOffAddress;
        this.pickUpStationId = pickUpStationId;
        this.dropOffStationId = dropOffStationId;
    }

}
