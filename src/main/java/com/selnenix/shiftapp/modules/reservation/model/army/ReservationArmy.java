/*
 * Reservation request built from a direction, date, shift, branch, address and optional station.
 * Only the station's id is kept. isDataChanged compares a new set of the same inputs against the
 * stored ones to tell whether anything differs.
 */
package com.selnenix.shiftapp.modules.reservation.model.army;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.model.entities.Address;

import java.util.Objects;

public class ReservationArmy {

    private Address address;
    private long branchId;
    private DateTime date;
    private int direction;
    private String id;
    private long shiftId;
    /**
     * Null when no station was given. It is final and has no setter, so it keeps the value set at
     * construction.
     */
    private final Integer stationId;

    public ReservationArmy(int direction, DateTime date, long shiftId, long branchId, Address address, Station station) {
        this.direction = direction;
        this.date = date;
        this.shiftId = shiftId;
        this.branchId = branchId;
        this.address = address;

        // Reads getId only when a station is present, so passing null is allowed.
        this.stationId = station == null ? null : station.getId();
    }

    public Address getAddress() {
        return address;
    }

    public long getBranchId() {
        return branchId;
    }

    public DateTime getDate() {
        return date;
    }

    public int getDirection() {
        return direction;
    }

    public String getId() {
        return id;
    }

    public long getShiftId() {
        return shiftId;
    }

    public Integer getStationId() {
        return stationId;
    }


    /**
     * Returns true as soon as any of the six inputs differs from the stored state. The id is not
     * compared.
     */
    public boolean isDataChanged(int direction,
                                 DateTime date,
                                 long shiftId,
                                 long branchId,
                                 Address address,
                                 Station station) {

        // this.date must be non-null here, or equals throws NullPointerException. Address and
        // station id go through Objects.equals, which treats two nulls as equal. For example, a
        // stored station id 3 against a null station returns true.
        return this.direction != direction
                || !this.date.equals(date)
                || this.shiftId != shiftId
                || this.branchId != branchId
                || !Objects.equals(this.address, address)
                || !Objects.equals(this.stationId, station == null ? null : station.getId());
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShiftId(long shiftId) {
        this.shiftId = shiftId;
    }
}
