/*
 * Serializable list of change ids for a route, plus a flag for whether they need approval.
 */
package com.selnenix.shiftapp.modules.rides.model;

import java.io.Serializable;
import java.util.List;

public class RideUpdates implements Serializable {
    private long routeId;
    private List<Integer> changeIds;
    private Boolean needApproval;

    public List<Integer> getChangeIds() {
        return changeIds;
    }

    public long getRouteId() {
        return routeId;
    }

    /**
     * Returns the boxed Boolean as is, so a null value throws NullPointerException when it is used
     * directly as an if condition.
     */
    public Boolean isNeedApproval() {
        return needApproval;
    }

    public void setChangeIds(List<Integer> changeIds) {
        this.changeIds = changeIds;
    }
}
