package com.selnenix.shiftapp.model.response.ride_details;

import java.io.Serializable;
import java.util.List;

/**
 * A parent of a passenger, reachable through its contacts.
 */
public class Parent implements Serializable {
    private List<Contacts> contacts;

    public List<Contacts> getContacts() {
        return contacts;
    }
}
