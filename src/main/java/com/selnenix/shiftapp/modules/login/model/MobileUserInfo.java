/*
 * Top-level user info that combines a person, a parent, a customer and a sub string. All three
 * parts are created in the constructor and recreated on demand in fill and the getters, so callers
 * never receive a null part.
 */
package com.selnenix.shiftapp.modules.login.model;

public class MobileUserInfo {
    private MobilePerson person;
    private MobileParent parent;
    private MobileCustomer customer;
    private String sub;

    public MobileUserInfo() {
        this.sub = "";
        this.person = new MobilePerson();
        this.parent = new MobileParent();
        this.customer = new MobileCustomer();
    }

    /**
     * Ignores null. Otherwise it copies sub, which may become null, then fills each part in place,
     * so objects already taken from the getters keep their identity and show the new data.
     */
    public void fill(MobileUserInfo newItem) {
        if (newItem == null) {
            return;
        }
        this.sub = newItem.getSub();
        if (this.person == null) {
            this.person = new MobilePerson();
        }
        this.person.fill(newItem.getPerson());
        if (this.parent == null) {
            this.parent = new MobileParent();
        }
        this.parent.fill(newItem.getParent());
        if (this.customer == null) {
            this.customer = new MobileCustomer();
        }
        this.customer.fill(newItem.getCustomer());
    }

    public MobileCustomer getCustomer() {
        if (this.customer == null) {
            this.customer = new MobileCustomer();
        }
        return this.customer;
    }

    public MobileParent getParent() {
        if (this.parent == null) {
            this.parent = new MobileParent();
        }
        return this.parent;
    }

    public MobilePerson getPerson() {
        if (this.person == null) {
            this.person = new MobilePerson();
        }
        return this.person;
    }

    public String getSub() {
        return this.sub;
    }
}
