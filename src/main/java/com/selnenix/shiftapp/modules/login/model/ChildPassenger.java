/*
 * Child passenger record that sorts by first name.
 */
package com.selnenix.shiftapp.modules.login.model;

public class ChildPassenger implements Comparable<ChildPassenger> {
    private String lastName;
    private int memberId;
    private String firstName;

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public int getMemberId() {
        return this.memberId;
    }

    @Override
    public String toString() {
        return this.firstName;
    }

    /**
     * Compares first names with String.compareTo, so case matters: Zoe comes before adam. Null
     * first names sort after all others and count as equal to each other. The argument itself must
     * not be null.
     */
    @Override
    public int compareTo(ChildPassenger childPassenger) {
        if (childPassenger.getFirstName() == null) {
            return getFirstName() == null ? 0 : -1;
        }
        if (getFirstName() == null) {
            return 1;
        }
        return getFirstName().compareTo(childPassenger.getFirstName());
    }
}
