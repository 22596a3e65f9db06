/*
 * Describes a car to check for a shuttle company over a date range and a set of days, with the
 * change type given as a raw int. It has the same date and day fields as BaseCreateChange without
 * extending it, so it is built directly from values rather than copied from a change.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.selnenix.shiftapp.general.Common;

import java.util.List;

public class ValidateCar {
    private long carId;
    private long shuttleCompanyId;
    /**
     * Taken as a plain int with no conversion, whereas BaseCreateChange stores the code of a
     * ChangeType.
     */
    private int type;
    private final String dateFrom;
    private final String dateTo;
    private List<Integer> days;

    public ValidateCar(long carId, long shuttleCompanyId, int type, String dateFrom, String dateTo, List<Integer> days) {
        this.carId = carId;
        this.shuttleCompanyId = shuttleCompanyId;
        this.type = type;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.days = days;
    }

    public long getCarId() {
        return carId;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public List<Integer> getDays() {
        return days;
    }

    public int getType() {
        return type;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns null for every instance; this class does not extend BaseCreateChange, so the method
     * overrides nothing.
     */
    public Common.ManagerChangeType getManagerChangeType() {
        return null;
    }
}
