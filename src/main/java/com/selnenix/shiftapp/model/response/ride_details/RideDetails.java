/*
 * Holds the full details of one ride: car, driver, accompany, route and customer ids, status,
 * times, seat counts, an encoded polyline, shuttle company data, and lists of waypoints and
 * stations. Most values are read-only through getters. Only the shuttle company name and contacts
 * and the time-tracking flag have setters. Serializable requires Accompany, Driver, Contacts,
 * Waypoint and RideStation to be serializable as well.
 */
package com.selnenix.shiftapp.model.response.ride_details;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RideDetails implements Serializable
{
    private Accompany accompany;

    /**
     * Car capacity and occupancy are held as strings, not numbers, so any arithmetic on them needs
     * parsing first.
     */
    private String carCapacity;

    private int carId;

    private String carNumber;

    private String carOccupancy;

    private int carTypeId;

    private int customerId;

    private int direction;

    private Driver driver;

    private int rideId;

    private int routeId;

    private boolean isMasterCustomer;

    private int supervisorId;

    private int supervisorMemberId;

    private String name;

    private String status;

    private int passengersCount;

    /**
     * Start and end times are kept as raw strings, and nothing here parses them.
     */
    private String startTime;

    private String endTime;

    private int freeSits;

    private String encodedPolyline;

    private boolean hasAccompany;

    private boolean isTimeTrackingStarted;

    private String shuttleCompanyName;

    /**
     * Starts as an empty list, but setShuttleCompanyContacts replaces the reference, so it becomes
     * null if null is passed.
     */
    private List<Contacts> shuttleCompanyContacts = new ArrayList<>();

    /**
     * waypoints and stations are final and start empty, and their getters hand out these same list
     * objects, so a caller that adds or removes entries changes this ride's lists directly.
     */
    private final List<Waypoint> waypoints = new ArrayList<>();

    private final List<RideStation> stations = new ArrayList<>();

    public Accompany getAccompany()
    {
        return accompany;
    }

    public String getCarCapacity()
    {
        return carCapacity;
    }

    public int getCarId()
    {
        return carId;
    }

    public String getCarNumber()
    {
        return carNumber;
    }

    public String getCarOccupancy()
    {
        return carOccupancy;
    }

    public int getCustomerId()
    {
        return customerId;
    }

    public int getDirection()
    {
        return direction;
    }

    public Driver getDriver()
    {
        return driver;
    }

    public String getEncodedPolyline()
    {
        return encodedPolyline;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public int getFreeSits()
    {
        return freeSits;
    }

    public String getName()
    {
        return name;
    }

    public int getPassengersCount()
    {
        return passengersCount;
    }

    public int getRideId()
    {
        return rideId;
    }

    public int getRouteId()
    {
        return routeId;
    }

    public List<Contacts> getShuttleCompanyContacts() {
        return shuttleCompanyContacts;
    }

    public String getShuttleCompanyName() {
        return shuttleCompanyName;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public List<RideStation> getStations()
    {
        return stations;
    }

    public String getStatus()
    {
        return status;
    }

    public int getSupervisorId()
    {
        return supervisorId;
    }

    public int getSupervisorMemberId()
    {
        return supervisorMemberId;
    }

    public List<Waypoint> getWaypoints()
    {
        return waypoints;
    }

    public boolean isHasAccompany()
    {
        return hasAccompany;
    }

    public boolean isMasterCustomer()
    {
        return isMasterCustomer;
    }

    public boolean isTimeTrackingStarted()
    {
        return isTimeTrackingStarted;
    }

    public void setShuttleCompanyContacts(List<Contacts> shuttleCompanyContacts) {
        this.shuttleCompanyContacts = shuttleCompanyContacts;
    }

    public void setShuttleCompanyName(String shuttleCompanyName) {
        this.shuttleCompanyName = shuttleCompanyName;
    }

    public void setTimeTrackingStarted(boolean timeTrackingStarted)
    {
        isTimeTrackingStarted = timeTrackingStarted;
    }

    private boolean isQRScanActive;
}
