package com.selnenix.shiftapp.model.entities;

import java.io.Serializable;

/**
 * A point with its display text. Activities pass it between them as a Serializable extra.
 */
public class Address implements Serializable {
    private double latitude;
    private double longitude;
    private String fullAddress;

    public Address(double latitude, double longitude, String fullAddress) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.fullAddress = fullAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }
}
