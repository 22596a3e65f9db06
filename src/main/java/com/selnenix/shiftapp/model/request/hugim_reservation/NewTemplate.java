/*
 * Request payload for a new template: a shift, a branch, directions, and pick-up and drop-off
 * addresses and station ids. It has no getters or setters, so the constructor fixes every value.
 */
package com.selnenix.shiftapp.model.request.hugim_reservation;

import com.selnenix.shiftapp.model.entities.Address;

import java.util.List;

public class NewTemplate {

    private Integer shiftId;
    private int branchId;

    private List<Integer> directions;
    private Address pickUpAddress, dropOffAddress;
    /**
     * Boxed, so either station id may be null, unlike the primitive branchId.
     */
    private Integer pickUpStationId, dropOffStationId;

    public NewTemplate(Integer shiftId, int branchId, List<Integer> directions,
                       Address pickUpAddress, Address dropOffAddress,
                       Integer pickUpStationId, Integer dropOffStationId) {

        this.shiftId = shiftId;
        this.branchId = branchId;
        this.directions = directions;
        this.pickUpAddress = pickUpAddress;
        this.dropOffAddress = dropOffAddress;
        this.pickUpStationId = pickUpStationId;
        this.dropOffStationId = dropOffStationId;
    }

}
