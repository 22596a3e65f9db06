/*
 * Models one parent entry with a contact list, a first and last name, a member id and a relative
 * type stored as a raw int. The name accessors are named getFirstName and setFirstName, and the
 * same for the last name, but they read and write the parentFirstName and parentLastName fields.
 * Renaming either side must keep each accessor paired with its field.
 */
package com.selnenix.shiftapp.model.response.ride_details;

import com.selnenix.shiftapp.general.Common;

import java.io.Serializable;
import java.util.List;

public class Parents implements Serializable {
    private List<Contacts> contacts;

    private String parentFirstName;

    private String parentLastName;

    private long memberId;

    private int relativeTypeId;

    public List<Contacts> getContacts() {
        return contacts;
    }

    public String getFirstName() {
        return parentFirstName;
    }

    public String getLastName() {
        return parentLastName;
    }

    public long getMemberId() {
        return memberId;
    }

    /**
     * Converts the stored relativeTypeId into a Common.RelativeTypes value through getByValue on
     * every call, and the int has no setter of its own.
     */
    public Common.RelativeTypes getRelativeType() {
        return Common.RelativeTypes.getByValue(relativeTypeId);
    }

    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
    }

    public void setFirstName(String firstName) {
        this.parentFirstName= firstName;
    }

    public void setLastName(String lastName) {
        this.parentLastName = lastName;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
