/*
 * Request model for an accompanying person, built on FindPersonObject either from names,
 * department, status, job percentage and contacts, or by copying an already found person. The
 * copying constructor also keeps that person's id as accompanyId.
 */
package com.selnenix.shiftapp.model.request.create_person;

public class PersonAccompany extends FindPersonObject {
    /**
     * Marked transient, so serializers that honor that modifier leave these fields out.
     */
    private transient String departmentId, jobPercentage;
    private int statusId;

    /**
     * Stays 0 when built by the first constructor; only the copying constructor sets it.
     */
    private int accompanyId;

    public PersonAccompany(String firstName, String lastName, String departmentId,
                           double personStatusId, double jobPercentage, Contacts contacts) {
        super(firstName, lastName, departmentId, personStatusId, jobPercentage, contacts);
    }

    public int getAccompanyId() {return accompanyId;}

    public PersonAccompany(String firstName, String lastName, String departmentId,
                           double personStatusId, double jobPercentage, FindPersonObject fulfilledObject) {
        super(firstName, lastName, fulfilledObject.getIdentity(), departmentId, personStatusId, jobPercentage,
                fulfilledObject.getContacts(), fulfilledObject.getGender(), fulfilledObject.getBirthDate(),
                fulfilledObject.getComment());
        this.accompanyId = fulfilledObject.getId();
    }
}
