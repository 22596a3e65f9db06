/*
 * Payload for creating a reservation: shift, branch, dates and directions, plus optional pick-up
 * and drop-off addresses and station ids. Branch and directions are fixed at construction, while
 * shift id and dates can be replaced through setters. The addresses and station ids have no
 * getters here.
 */
package com.selnenix.shiftapp.model.response.reservation;

import com.selnenix.shiftapp.model.entities.Address;

import java.util.Date;
import java.util.List;

public class CreateReservation {
    private long shiftId;
    private final int branchId;
    private final List<Integer> directions;
    private List<Date> dates;

    private Address pickUpAddress;
    private Address dropOffAddress;

    /**
     * Boxed so that a missing station can stay null.
     */
    private Integer pickUpStationId;
    private Integer dropOffStationId;

    /**
     * The parameter order differs from the field order: dates come before the addresses and
     * directions come after them, so positional calls must follow this signature.
     */
    public CreateReservation(long shiftId,
                             int branchId,
                             List<Date> dates,
                             Address pickUpAddress,
                             Address dropOffAddress,
                             List<Integer> directions,
                             Integer pickUpStationId,
                             Integer dropOffStationId) {
        this.shiftId = shiftId;
        this.branchId = branchId;
        this.dates = dates;
        this.pickUpAddress = pickUpAddress;
        this.dropOffAddress = dropOffAddress;
        this.directions = directions;
        this.pickUpStationId = pickUpStationId;
        this.dropOffStationId = dropOffStationId;
    }

    public int getBranchId() {
        return branchId;
    }

    public List<Date> getDates() {
        return dates;
    }

    public List<Integer> getDirections() {
        return directions;
    }

    public long getShiftId() {
        return shiftId;
    }

    /**
     * Replaces the list reference; the old list itself is not altered.
     */
    public void setDates(List<Date> dates) {
        this.dates = dates;
    }

    public void setShiftId(long shiftId) {
        this.shiftId = shiftId;
    }
}
