/*
 * One address search match with its display text and coordinates; it has no constructor or
 * setters.
 */
package com.selnenix.shiftapp.model.response;

/**
 * One match of an address search.
 */
public class SearchAddress {
    private String fullAddress;
    private double latitude;
    private double longitude;

    public String getFullAddress() {
        return fullAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
