/*
 * Models one passenger with customer data, contacts, parents and a check-in state. The only
 * constructor takes the id. The check-in Boolean is read and written through isPicked and
 * setPicked, so callers see it as a picked flag that may be null.
 */
package com.selnenix.shiftapp.model.response.ride_details;

import java.io.Serializable;
import java.util.List;

public class Passenger implements Serializable {
    private boolean active;

    private List<Contacts> contacts;

    private int customerId;

    private String customerName;

    private String name;

    private int id;

    private List<Parent> parents;

    private Boolean checkIn;

    private String targetName;

    public Passenger(int id) {
        this.id = id;
    }

    public List<Contacts> getContacts() {
        return contacts;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Parent> getParents() {
        return parents;
    }

    public String getTargetName() {
        return targetName;
    }

    public boolean isActive() {
        return active;
    }

    public Boolean isPicked() {
        return checkIn;
    }

    public void setPicked(Boolean checkIn) {
        this.checkIn = checkIn;
    }
}
