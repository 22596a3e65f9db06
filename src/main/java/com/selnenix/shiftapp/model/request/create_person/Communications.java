package com.selnenix.shiftapp.model.request.create_person;

import java.io.Serializable;

/**
 * One way to reach a person, such as a phone number.
 */
public class Communications implements Serializable {
    private String contact;

    public Communications(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }
}
