/*
 * Request payload for saving a hugim reservation for one shift and branch over lists of pick-up
 * and drop-off dates. The constructor stores all arguments, including the caller's lists, as
 * given. Only shift id, branch id and directions can be read or replaced afterwards.
 */
package com.selnenix.shiftapp.model.request.hugim_reservation;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddress;

import java.util.Date;
import java.util.List;

public class SaveHugimReservation {

    private long shiftId;
    private int branchId;
    /**
     * Pick-up and drop-off dates are separate lists, and nothing here requires their lengths to
     * match.
     */
    private List<Date> pickUpDates, dropOffDates;
    private HugimAddress pickUpAddress, dropOffAddress;
    private List<Integer> directions;
    /**
     * Boxed, so either station id can be null, unlike the primitive shiftId and branchId.
     */
    private Integer pickUpStationId, dropOffStationId;

    public SaveHugimReservation(long shiftId, int branchId, List<Date> pickUpDates, List<Date> dropOffDates,
                                HugimAddress pickUpAddress, HugimAddress dropOffAddress,
                                List<Integer> directions, Integer pickUpStationId, Integer dropOffStationId) {

        this.shiftId = shiftId;
        this.branchId = branchId;
        this.pickUpDates = pickUpDates;
        this.dropOffDates = dropOffDates;
        this.pickUpAddress = pickUpAddress;
        this.dropOffAddress = dropOffAddress;
        this.directions = directions;
        this.pickUpStationId = pickUpStationId;
        this.dropOffStationId = dropOffStationId;
    }

    public int getBranchId() {
        return branchId;
    }

    public List<Integer> getDirections() {
        return directions;
    }

    public long getShiftId() {
        return shiftId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setDirections(List<Integer> directions) {
        this.directions = directions;
    }

    public void setShiftId(long shiftId) {
        this.shiftId = shiftId;
    }
}
