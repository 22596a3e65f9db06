/*
 * A serializable hugim address with its display text and coordinates stored as boxed Floats.
 */
package com.selnenix.shiftapp.model.response.reservation.hugim;

import java.io.Serializable;

/**
 * An address of a hugim reservation.
 */
public class HugimAddress implements Serializable {
    private String fullAddress;
    /**
     * The getters return Float, but the constructor autoboxes its float arguments, so an object
     * built here never holds null coordinates.
     */
    private Float latitude;
    private Float longitude;

    public HugimAddress(String fullAddress, float latitude, float longitude) {
        this.fullAddress = fullAddress;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }
}
