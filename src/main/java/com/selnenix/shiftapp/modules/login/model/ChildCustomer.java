/*
 * Groups a customer id and name with that customer's child passengers.
 */
package com.selnenix.shiftapp.modules.login.model;

import java.util.ArrayList;
import java.util.List;

public class ChildCustomer {
    private List<ChildPassenger> children;
    private int customerId;
    private String name;

    /**
     * Creates an empty list on the first call if none exists, then returns the live list itself,
     * so changes made to it are kept.
     */
    public List<ChildPassenger> getChildrens() {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        return this.children;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public String getName() {
        return this.name;
    }
}
