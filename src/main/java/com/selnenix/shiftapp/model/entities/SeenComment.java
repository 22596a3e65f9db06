package com.selnenix.shiftapp.model.entities;

import hirondelle.date4j.DateTime;

/**
 * A ride comment the user has already seen, kept in the local cache. Equality is by id only.
 */
public class SeenComment {
    private final long id;
    private DateTime datePeriodEnd;

    public SeenComment(long id, DateTime datePeriodEnd) {
        this.id = id;
        this.datePeriodEnd = datePeriodEnd;
    }

    public SeenComment(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public DateTime getDatePeriodEnd() {
        return datePeriodEnd;
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        return this.id == ((SeenComment) obj).id;
    }
}
