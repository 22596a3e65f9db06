/*
 * Mutable record of an existing reservation: id, branch, pick-up and drop-off addresses and
 * station ids, and directions. isDataChanged compares only the directions and the two addresses
 * against new values, to tell whether an edit differs from what is stored.
 */
package com.selnenix.shiftapp.model.response.reservation;

import com.selnenix.shiftapp.model.entities.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReservationInformation {
    private String id;
    private Branch branch;
    private Address pickUpAddress;
    private Address dropOffAddress;
    private Integer pickUpStationId;
    private Integer dropOffStationId;
    /**
     * Starts as an empty list so that isDataChanged can call equals before any setDirections.
     */
    private List<Integer> directions = new ArrayList<>();

    public Branch getBranch() {
        return branch;
    }

    public List<Integer> getDirections() {
        return directions;
    }

    public Address getDropOffAddress() {
        return dropOffAddress;
    }

    public Integer getDropOffStationId() {
        return dropOffStationId;
    }

    public String getId() {
        return id;
    }

    public Address getPickUpAddress() {
        return pickUpAddress;
    }

    public Integer getPickUpStationId() {
        return pickUpStationId;
    }

    public boolean isDataChanged(List<Integer> newDirections, Address pickUpAddress, Address dropOffAddress) {
        // List equality checks elements in order, so stored [1, 2] against new [2, 1] counts as
        // changed, and so does a null newDirections. Addresses use Objects.equals, so both being
        // null means unchanged. Branch and station ids are not compared.
        return !this.directions.equals(newDirections) ||
                !Objects.equals(this.pickUpAddress, pickUpAddress) ||
                !Objects.equals(this.dropOffAddress, dropOffAddress);
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }

    public void setDirections(List<Integer> directions) {
        this.directions = directions;
    }

    public void setDropOffAddress(Address dropOffAddress) {
        this.dropOffAddress = dropOffAddress;
    }

    public void setDropOffStationId(Integer dropOffStationId) {
        this.dropOffStationId = dropOffStationId;
    }

    public void setPickUpAddress(Address pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public void setPickUpStationId(Integer pickUpStationId) {
        this.pickUpStationId = pickUpStationId;
    }
}
