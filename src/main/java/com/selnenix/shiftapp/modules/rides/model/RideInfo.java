/*
 * Serializable details of one ride: its id, car, driver, accompany, supervisor, shuttle company,
 * start and end times and free seats. Only the start and end times and the shuttle company name
 * and id have setters. Ride.getRideId reads its id from here.
 */
package com.selnenix.shiftapp.modules.rides.model;

import hirondelle.date4j.DateTime;

import java.io.Serializable;

public class RideInfo implements Serializable {
    private long rideId;
    private long carId;
    private String carNumber;
    private String driver;
    private long driverId;
    private String accompany;
    private DateTime startDateTime;
    private DateTime endDateTime;
    private String shuttleCompany;
    private long shuttleCompanyId;
    /**
     * The supervisor id and name default to 0 and an empty string rather than null, unlike the
     * other String fields, which start as null.
     */
    private int supervisorId = 0;
    private String supervisor = "";
    private boolean isFullManual;
    private boolean needAccompany;
    private boolean hasAccompany;
    private long accompanyId;
    /**
     * Boxed, so it can be null, and unboxing a null into an int throws NullPointerException.
     */
    private Integer freeSeats;

    public String getAccompany() {
        return accompany;
    }

    public long getAccompanyId() {
        return accompanyId;
    }

    public long getCarId() {
        return carId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getDriver() {
        return driver;
    }

    public long getDriverId() {
        return driverId;
    }

    public DateTime getEndDateTime() {
        return endDateTime;
    }

    public Integer getFreeSeats() {
        return freeSeats;
    }

    public long getRideId() {
        return rideId;
    }

    public String getShuttleCompany() {
        return shuttleCompany;
    }

    public long getShuttleCompanyId() {
        return shuttleCompanyId;
    }

    public DateTime getStartDateTime() {
        return startDateTime;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public int getSupervisorId() {
        return supervisorId;
    }

    public boolean isFullManual() {
        return isFullManual;
    }

    /**
     * Whether an accompany is present is a separate flag from isNeedAccompany, and nothing here
     * keeps the two in step.
     */
    public boolean isHasAccompany() {
        return hasAccompany;
    }

    public boolean isNeedAccompany() {
        return needAccompany;
    }

    public void setEndDateTime(DateTime endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setShuttleCompany(String shuttleCompany) {
        this.shuttleCompany = shuttleCompany;
    }

    public void setShuttleCompanyId(long shuttleCompanyId) {
        this.shuttleCompanyId = shuttleCompanyId;
    }

    public void setStartDateTime(DateTime startDateTime) {
        this.startDateTime = startDateTime;
    }
}
