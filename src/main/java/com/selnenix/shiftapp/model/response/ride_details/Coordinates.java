/*
 * A mutable latitude and longitude pair with a locatedAt string, where each of its three fields
 * has both a getter and a setter.
 */
package com.selnenix.shiftapp.model.response.ride_details;

public class Coordinates
{
    private float latitude;

    private String locatedAt;

    private float longitude;

    public float getLatitude()
    {
        return latitude;
    }

    public String getLocatedAt()
    {
        return locatedAt;
    }

    public float getLongitude()
    {
        return longitude;
    }

    public void setLatitude(float latitude)
    {
        this.latitude = latitude;
    }

    public void setLocatedAt(String locatedAt)
    {
        this.locatedAt = locatedAt;
    }

    public void setLongitude(float longitude)
    {
        this.longitude = longitude;
    }
}
