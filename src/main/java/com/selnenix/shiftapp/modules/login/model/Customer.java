/*
 * Customer holding an id, a name, a list of roles and a list of child passengers; equality and
 * hashing use only the id.
 */
package com.selnenix.shiftapp.modules.login.model;

import java.util.ArrayList;
import java.util.List;

public class Customer {
    private List<Role> roles;
    private List<ChildPassenger> childrens;
    private final int customerId;
    private final String name;

    /**
     * Copies roles into a new list, so later changes to the caller's list don't reach this object.
     * Roles must not be null, because the ArrayList copy constructor throws on null.
     */
    public Customer(int customerId, String name, List<Role> roles) {
        this.customerId = customerId;
        this.name = name;
        this.roles = new ArrayList<>(roles);
        this.childrens = new ArrayList<>();
    }

    public Customer(int customerId, String name, List<Role> roles, List<ChildPassenger> childrens) {
        this.customerId = customerId;
        this.name = name;
        this.roles = new ArrayList<>(roles);
        this.childrens = new ArrayList<>(childrens);
    }

    /**
     * The branches reduce to comparing ids: two customers are equal exactly when their ids match,
     * including two with id 0, whatever their names or roles. A subclass instance never equals a
     * Customer, because the classes must match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Customer customer = (Customer) obj;
        if (this.customerId == 0) {
            if (customer.customerId == 0) {
                return true;
            }
            return false;
        } else if (this.customerId != customer.getCustomerId()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.customerId;
    }

    public List<ChildPassenger> getChildrens() {
        if (this.childrens == null) {
            this.childrens = new ArrayList<>();
        }
        return this.childrens;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public String getName() {
        return this.name;
    }

    public List<Role> getRoles() {
        if (this.roles == null) {
            this.roles = new ArrayList<>();
        }
        return this.roles;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
