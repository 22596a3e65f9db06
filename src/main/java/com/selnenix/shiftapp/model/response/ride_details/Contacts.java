package com.selnenix.shiftapp.model.response.ride_details;

import java.io.Serializable;

/**
 * One contact (phone number) of a ride participant.
 */
public class Contacts implements Serializable {
    private String contact;

    public String getContact() {
        return contact;
    }
}
