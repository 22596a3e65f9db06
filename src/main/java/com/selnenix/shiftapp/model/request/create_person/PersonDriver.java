/*
 * Driver record for a request payload, tied to a shuttle company and holding a list of
 * communications. One constructor starts the list from a single contact. The other copies id,
 * identity code, comment and all contacts from a found person through
 * initFieldsFromFindPersonObject. Car and person ids stay null until set, and their getters report
 * that as -1.
 */
package com.selnenix.shiftapp.model.request.create_person;

import java.util.ArrayList;
import java.util.List;

public class PersonDriver {

    private String code;
    private final String firstName;
    private String lastName;
    private String comments;

    private Integer driverId;
    private Integer carId;
    private Integer personId;
    private long shuttleCompanyId;

    private String identityCode;
    private List<Communications> communications;

    public PersonDriver(String firstName, String lastName, Communications contact, long shuttleCompanyId) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.shuttleCompanyId = shuttleCompanyId;

        this.communications = new ArrayList<>();
        this.communications.add(contact);
    }

    public PersonDriver(FindPersonObject fulfilledObject, String firstName, String lastName, long shuttleCompanyId) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.shuttleCompanyId = shuttleCompanyId;

        // The list must exist before initFieldsFromFindPersonObject runs, because that method
        // appends to it.
        this.communications = new ArrayList<>();
        initFieldsFromFindPersonObject(fulfilledObject);
    }

    private void initFieldsFromFindPersonObject(FindPersonObject fulfilledObject) {
        // The found person's id becomes the driver id, not the person id, which stays unset here.
        this.driverId = fulfilledObject.getId();
        this.identityCode = fulfilledObject.getIdentity();
        this.comments = fulfilledObject.getComment();

        this.communications.addAll(fulfilledObject.getContacts());
    }

    /**
     * Returns -1 while carId is null, as before any setCarId call; after setCarId(12) it returns
     * 12.
     */
    public int getCarId() {
        return carId == null ? -1 : carId;
    }

    public String getCode() {
        return code;
    }

    public String getComments() {
        return comments;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Follows the same -1 convention as getCarId for an unset person id.
     */
    public int getPersonId() {
        return personId == null ? -1 : personId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }
}
