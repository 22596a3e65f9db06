package com.selnenix.shiftapp.model.response.ride_info;

/**
 * A ride status change pushed over SignalR to the managers' ride list.
 */
public class UpdateRideStatus {
}
