/*
 * Holds the result of a closest-station lookup, with distance, ride id and ride station id
 * readable through getters.
 */
package com.selnenix.shiftapp.model.response.ride_details;

public class ClosestStationResponse
{
    private float distance;

    private float duration;

    private int rideId;

    private int rideStationId;

    public float getDistance()
    {
        return distance;
    }

    public int getRideId()
    {
        return rideId;
    }

    public int getRideStationId()
    {
        return rideStationId;
    }
}
