/*
 * Serializable ride model that implements iBaseRide and orders rides by start date through
 * compareTo, so sorting a List of Ride puts the earliest start first. Its ride id is not stored
 * here but read from the attached RideInfo. The check-in state, occupancy, activities and updates
 * objects are attached through setters. Several fields, including assignmentDate, direction and
 * isFavorite, have no setter in this class.
 */
package com.selnenix.shiftapp.modules.rides.model;

import android.content.Context;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.model.entities.iBaseRide;

import java.io.Serializable;
import java.util.List;

public class Ride implements Comparable<Ride>, Serializable, iBaseRide {
    private long routeId;
    private int customerId;
    private String status;
    private long direction;
    private DateTime assignmentDate;
    private DateTime startDate;
    private DateTime endDate;
    private boolean isFavorite;
    private String name;
    private String number;
    private RideInfo rideInfo;
    private RideCheckInState checkInState;
    private VehicleOccupancy vehicleOccupancy;
    private RideActivities rideActivities;
    private RideUpdates rideUpdates;
    private List<Integer> activeDays;

    private int numberOfPassengers;

    /**
     * Initialised to false, so getAssignedToRoute returns false rather than null when nothing has
     * set it.
     */
    private Boolean isAssignedToRoute = false;

    public List<Integer> getActiveDays() {
        return activeDays;
    }

    public Boolean getAssignedToRoute() {
        return isAssignedToRoute;
    }

    public int getCustomerId() {
        return customerId;
    }

    public long getDirection() {
        return direction;
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getNumberOfPassengers() {
        return numberOfPassengers;
    }

    /**
     * Exposes the checkInState field under the name PassengerCheckIn, which setPassengerCheckIn
     * matches.
     */
    public RideCheckInState getPassengerCheckIn() {
        return checkInState;
    }

    /**
     * isQRScanActive has no initialiser, so this can return null, and unboxing that null into a
     * boolean throws NullPointerException.
     */
    public Boolean getQRScanActive() {
        return isQRScanActive;
    }

    public RideActivities getRideActivities() {
        return rideActivities;
    }

    /**
     * The rideUpdates field is exposed under the name RideChanges, in both this getter and
     * setRideChanges.
     */
    public RideUpdates getRideChanges() {
        return rideUpdates;
    }

    /**
     * Delegates to rideInfo, so setRideInfo must have supplied a non-null RideInfo first,
     * otherwise this throws NullPointerException.
     */
    @Override
    public long getRideId() {
        return rideInfo.getRideId();
    }

    @Override
    public RideInfo getRideInfo() {
        return rideInfo;
    }

    @Override
    public long getRouteId() {
        return routeId;
    }

    @Override
    public DateTime getStartDate() {
        return startDate;
    }

    /**
     * The Context argument is ignored, so the result is the same as getStatus().
     */
    @Override
    public String getStatus(Context context) {
        return getStatus();
    }

    public String getStatus() {
        return status;
    }

    public VehicleOccupancy getVehicleOccupancy() {
        return vehicleOccupancy;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberOfPassengers(int numberOfPassengers) {
        this.numberOfPassengers = numberOfPassengers;
    }

    public void setPassengerCheckIn(RideCheckInState checkInState) {
        this.checkInState = checkInState;
    }

    public void setRideActivities(RideActivities rideActivities) {
        this.rideActivities = rideActivities;
    }

    public void setRideChanges(RideUpdates rideUpdates) {
        this.rideUpdates = rideUpdates;
    }

    public void setRideInfo(RideInfo rideInfo) {
        this.rideInfo = rideInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVehicleOccupancy(VehicleOccupancy vehicleOccupancy) {
        this.vehicleOccupancy = vehicleOccupancy;
    }

    /**
     * Compares only startDate using DateTime.compareTo, so both rides need a non-null start date.
     * Two rides that start at the same moment compare as 0, whatever their other fields hold.
     */
    @Override
    public int compareTo(Ride ride) {
        return this.getStartDate().compareTo(ride.getStartDate());
    }

    /**
     * Declared after the methods that read it, which Java allows because field order does not
     * affect access from methods.
     */
    private Boolean isQRScanActive;
}
