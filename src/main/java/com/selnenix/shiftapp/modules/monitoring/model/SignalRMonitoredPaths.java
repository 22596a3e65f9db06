/*
 * One location point of a monitored path, mapped from the Latitude, LocatedAt, Longitude, MemberId
 * and SourceType JSON keys. Coordinates are floats, and the time stays a raw string.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

import com.google.gson.annotations.SerializedName;

public class SignalRMonitoredPaths {
    @SerializedName("Latitude")
    private float latitude;

    @SerializedName("LocatedAt")
    private String locatedAt;

    @SerializedName("Longitude")
    private float longitude;

    @SerializedName("MemberId")
    private int memberId;

    @SerializedName("SourceType")
    private int sourceType;

    public float getLatitude() {
        return latitude;
    }

    public String getLocatedAt() {
        return locatedAt;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getSourceType() {
        return sourceType;
    }
}
