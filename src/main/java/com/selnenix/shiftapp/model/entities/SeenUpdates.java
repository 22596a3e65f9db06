/*
 * Records a ride audit log id with an optional period end date. Equality and hashing use only the
 * id, so a hash set keeps at most one entry per id.
 */
package com.selnenix.shiftapp.model.entities;

import hirondelle.date4j.DateTime;

public class SeenUpdates {
    private final int rideAuditLogId;
    private DateTime datePeriodEnd;

    public SeenUpdates(int rideAuditLogId, DateTime datePeriodEnd) {
        this.rideAuditLogId = rideAuditLogId;
        this.datePeriodEnd = datePeriodEnd;
    }

    /**
     * Leaves datePeriodEnd null, yet such an entry still equals a dated one with the same id.
     */
    public SeenUpdates(int rideAuditLogId) {
        this.rideAuditLogId = rideAuditLogId;
    }

    public DateTime getDatePeriodEnd() {
        return datePeriodEnd;
    }

    public int getRideAuditLogId() {
        return rideAuditLogId;
    }


    /**
     * Hashes the id's decimal string, so 42 hashes like "42"; equal ids give equal strings, which
     * matches equals.
     */
    @Override
    public int hashCode() {
        return String.valueOf(rideAuditLogId).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        return this.rideAuditLogId == ((SeenUpdates) obj).rideAuditLogId;
    }
}
