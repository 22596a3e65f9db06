/*
 * Models one station along a ride: coordinates, address, name, an active flag, a passenger list,
 * and the counts passengersCount and anonymousPassengersCount. Arrival time and actual arrival
 * time stay as raw strings. Serializable requires Passenger to be serializable too.
 */
package com.selnenix.shiftapp.model.response.ride_details;

import java.io.Serializable;
import java.util.List;

public class RideStation implements Serializable {
    private boolean active;

    private String actualArriveDateTime;

    private String address;

    private int anonymousPassengersCount;

    private String arrivalTime;

    private int id;

    private double lat;

    private double lng;

    private String name;

    private List<Passenger> passengers;

    /**
     * Stored separately from the passengers list, and nothing here keeps it equal to
     * passengers.size().
     */
    private int passengersCount;

    public String getActualArriveDateTime() {
        return actualArriveDateTime;
    }

    public String getAddress() {
        return address;
    }

    public int getAnonymousPassengersCount() {
        return anonymousPassengersCount;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public int getPassengersCount() {
        return passengersCount;
    }

    public boolean isActive() {
        return active;
    }
}
