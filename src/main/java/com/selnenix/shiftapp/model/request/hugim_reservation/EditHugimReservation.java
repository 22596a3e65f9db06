/*
 * Mutable holder for editing an existing hugim reservation: id, date, type, directions, branch and
 * shift, plus pick-up and drop-off addresses and station ids. The constructor sets everything. The
 * addresses and station ids are final and have only getters, while the other fields also have
 * setters. getDirections does not return null.
 */
package com.selnenix.shiftapp.model.request.hugim_reservation;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddress;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;

import java.util.ArrayList;
import java.util.List;

public class EditHugimReservation  {
    private String id;
    private DateTime date;
    private int type;
    private List<Integer> directions;
    /**
     * Final and without setters, so changing a pick-up or drop-off endpoint needs a new instance.
     */
    private final HugimAddress pickUpAddress, dropOffAddress;
    private final int pickUpStationId, dropOffStationId;
    private HugimBranch branch;
    private Shift shift;

    /**
     * Stores every argument as given, with no null checks or copying, so the directions list is
     * shared with the caller.
     */
    public EditHugimReservation(String id, DateTime date, int type, List<Integer> directions,
                                HugimAddress pickUpAddress, HugimAddress dropOffAddress,
                                int pickUpStationId, int dropOffStationId, HugimBranch branch, Shift shift) {

        this.id = id;
        this.date = date;
        this.type = type;
        this.directions = directions;
        this.pickUpAddress = pickUpAddress;
        this.dropOffAddress = dropOffAddress;
        this.pickUpStationId = pickUpStationId;
        this.dropOffStationId = dropOffStationId;
        this.branch = branch;
        this.shift = shift;
    }

    public HugimBranch getBranch() {
        return branch;
    }

    public DateTime getDate() {
        return date;
    }

    public List<Integer> getDirections() {
        // A null directions list yields a fresh empty ArrayList on each call, so adding to that
        // result does not change this object. Adding to a non-null result does change it.
        return directions == null ? new ArrayList<Integer>() : directions;
    }

    public HugimAddress getDropOffAddress() {
        return dropOffAddress;
    }

    public int getDropOffStationId() {
        return dropOffStationId;
    }

    public String getId() {
        return id;
    }

    public HugimAddress getPickUpAddress() {
        return pickUpAddress;
    }

    public int getPickUpStationId() {
        return pickUpStationId;
    }

    public Shift getShift() {
        return shift;
    }

    public int getType() {
        return type;
    }

    public void setBranch(HugimBranch branch) {
        this.branch = branch;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setDirections(List<Integer> directions) {
        this.directions = directions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShift(Shift shift) {
        this.shift = shift;
    }

    public void setType(int type) {
        this.type = type;
    }
}
