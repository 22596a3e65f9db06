/*
 * Immutable request to validate times for one shift and branch over a list of dates and
 * directions.
 */
package com.selnenix.shiftapp.model.response.reservation;

import java.util.Date;
import java.util.List;

public class ValidateTimeRequest {
    private final long shiftId;
    private final List<Date> dates;
    private final List<Integer> directions;
    private final int branchId;

    /**
     * branchId is the second parameter but the last field, so callers pass shiftId, branchId,
     * dates, directions in that order.
     */
    public ValidateTimeRequest(long shiftId, int branchId, List<Date> dates, List<Integer> directions) {
        this.shiftId = shiftId;
        this.dates = dates;
        this.directions = directions;
        this.branchId = branchId;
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
}
