/*
 * Holds a driver's id, names, contact details and car details as a selectable item. Its filter
 * text and display text are both the full name, built from the first and last name and passed
 * through a cropping helper. Equality and hashing use only id, first name, last name and mobile,
 * so two drivers that differ only in car or comments compare equal.
 */
package com.selnenix.shiftapp.model.response.create_change;

import com.selnenix.shiftapp.utils.UserNameUtils;

import java.io.Serializable;
import java.util.Objects;

import selection.SelectableItem;

public class Driver implements Serializable, SelectableItem {
    private final long driverId;
    private final String firstName;
    private final String lastName;
    private String mobile;
    private String code;
    private int mobileContactId;
    private int carId;
    private String carNumber;
    private String comments;
    private boolean isSelfCreatedDriver;

    public Driver(long driverId, String firstName, String lastName) {
        this.driverId = driverId;
        this.firstName = firstName;
        this.lastName = lastName;
        // Every instance built through this constructor is marked as self-created.
        isSelfCreatedDriver = true;
    }

    private String getFormattedName() {
        // Null name parts become empty strings before formatting, so a null last name gives the
        // first name followed by one space; the joined string then goes to getCroppedUserName.
        return UserNameUtils.getCroppedUserName(String.format("%s %s",
                firstName == null ? "" : firstName,
                lastName == null ? "" : lastName));
    }

    @Override
    public String byThisStringFilter() {
        return getFormattedName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Driver driver = (Driver) o;
        // Mobile is part of identity, so the same driver id with a changed mobile is a different
        // Driver.
        return driverId == driver.driverId &&
                Objects.equals(firstName, driver.firstName) &&
                Objects.equals(lastName, driver.lastName) &&
                Objects.equals(mobile, driver.mobile);
    }

    public int getCarId() {
        return carId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCode() {
        return code;
    }

    public String getComments() {
        return comments;
    }

    public long getDriverId() {
        return driverId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, keeping the two consistent.
        return Objects.hash(driverId, firstName, lastName, mobile);
    }

    @Override
    public String nameToShow() {
        return getFormattedName();
    }
}
