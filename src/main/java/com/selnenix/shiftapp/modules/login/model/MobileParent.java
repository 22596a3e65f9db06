/*
 * Parent contact record with a person id, names and a mobile number, which start at 0 or empty.
 */
package com.selnenix.shiftapp.modules.login.model;

public class MobileParent {
    private String firstName;
    private String lastName;
    private String mobile;
    private int personId;

    public MobileParent() {
        this.personId = 0;
        this.firstName = "";
        this.lastName = "";
        this.mobile = "";
    }

    /**
     * Null is ignored; otherwise all four fields are overwritten, possibly with null strings.
     */
    public void fill(MobileParent newItem) {
        if (newItem == null) {
            return;
        }
        this.personId = newItem.getPersonId();
        this.firstName = newItem.getFirstName();
        this.lastName = newItem.getLastName();
        this.mobile = newItem.getMobile();
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public int getPersonId() {
        return this.personId;
    }

    /**
     * Tests the id to tell whether a parent is present: a new instance with id 0 gives false, and
     * after filling from one with id 17 it gives true.
     */
    public boolean isAvailable() {
        return this.personId != 0;
    }
}
