/*
 * Groups a Ride with a route id, a RecyclerView.ViewHolder and the ride's activities, updates,
 * check-in state and vehicle occupancy. It does not implement Serializable.
 */
package com.selnenix.shiftapp.modules.rides.model;

import androidx.recyclerview.widget.RecyclerView;

public class RideAdditionalInfo {
    private int routeId;
    private Ride ride;
    private RideActivities activities;
    private RideUpdates updates;
    private RecyclerView.ViewHolder viewHolder;

    private RideCheckInState rideCheckInState;
    private VehicleOccupancy vehicleOccupancy;

    /**
     * Sets only the route id, ride and view holder; the activities, updates, check-in state and
     * occupancy stay null until their setters run.
     */
    public RideAdditionalInfo(int routeId, Ride ride, RecyclerView.ViewHolder viewHolder) {
        this.routeId = routeId;
        this.ride = ride;
        this.viewHolder = viewHolder;
    }

    public RideActivities getActivities() {
        return activities;
    }

    public RideCheckInState getPassengerCheckIn() {
        return rideCheckInState;
    }

    public Ride getRide() {
        return ride;
    }

    /**
     * The route id is held independently of the Ride, so setRide does not change it and setRouteId
     * does not change the Ride.
     */
    public int getRouteId() {
        return routeId;
    }

    public RideUpdates getUpdates() {
        return updates;
    }

    public VehicleOccupancy getVehicleOccupancy() {
        return vehicleOccupancy;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setActivities(RideActivities activities) {
        this.activities = activities;
    }

    public void setPassengerCheckIn(RideCheckInState checkInState) {
        this.rideCheckInState = checkInState;
    }

    public void setRide(Ride ride) {
        this.ride = ride;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setUpdates(RideUpdates updates) {
        this.updates = updates;
    }

    public void setVehicleOccupancy(VehicleOccupancy vehicleOccupancy) {
        this.vehicleOccupancy = vehicleOccupancy;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Leaves every reference null and routeId at 0.
     */
    public RideAdditionalInfo() {
    }
}
