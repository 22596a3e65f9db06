/*
 * Serializable holder for a list of route audit entries and two approval counters. Only the change
 * list has a setter, and toString reports only that list.
 */
package com.selnenix.shiftapp.model.response.ride_info;

import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;

import java.io.Serializable;
import java.util.List;

public class RouteChanges implements Serializable {

    /**
     * Null until setChanges assigns it.
     */
    private List<RouteAudit> changes;
    private int approvedCount;
    private int approvalWaitedCount;

    public int getApprovalWaitedCount() {
        return approvalWaitedCount;
    }

    public List<RouteAudit> getChanges() {
        return changes;
    }

    public void setChanges(List<RouteAudit> changes) {
        this.changes = changes;
    }

    @Override
    public String toString() {
        return "Ride " + "[changes = " + changes + "]";
    }
}
