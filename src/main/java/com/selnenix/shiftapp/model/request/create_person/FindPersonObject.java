/*
 * Person data sent to or read from the server. One constructor builds a short form with a single
 * contact, and the other builds a full form with identity, gender, birth date and comment.
 */
package com.selnenix.shiftapp.model.request.create_person;

import java.util.ArrayList;
import java.util.List;

/**
 * A person as the server knows it: names, identity number, contacts and personal details. A new
 * person built here has id 0 until the server assigns one.
 */
public class FindPersonObject {
    private int id;
    private String firstName;
    private String lastName;
    private String identity;
    private String departmentId;
    private double personStatusId;
    private double jobPercentage;
    private List<Contacts> contacts;
    private String gender;
    private String birthDate;
    private String comment;

    /**
     * In this short form, identity, gender, birth date and comment stay null.
     */
    public FindPersonObject(String firstName, String lastName, String departmentId, double personStatusId,
                            double jobPercentage, Contacts contacts) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.departmentId = departmentId;
        this.personStatusId = personStatusId;
        this.jobPercentage = jobPercentage;
        // The single contact is put into a new list. A null argument gives a list with one null
        // element, not an empty list.
        this.contacts = new ArrayList<>();
        this.contacts.add(contacts);
    }

    public FindPersonObject(String firstName, String lastName, String identity, String departmentId,
                            double personStatusId, double jobPercentage, List<Contacts> contacts, String gender,
                            String birthDate, String comment) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.identity = identity;
        this.departmentId = departmentId;
        this.personStatusId = personStatusId;
        this.jobPercentage = jobPercentage;
        // The caller's list is stored by reference, so later changes to that list show up here.
        this.contacts = contacts;
        this.gender = gender;
        this.birthDate = birthDate;
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * Returns the stored list itself, so changes made through it change this person's contacts.
     */
    public List<Contacts> getContacts() {
        return contacts;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getComment() {
        return comment;
    }
}
