/*
 * Serializable holder of a route id and its temporary comments.
 */
package com.selnenix.shiftapp.modules.rides.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RideActivities implements Serializable {
    private int routeId;
    private List<RideComment> tempComments;

    public int getRouteId() {
        return routeId;
    }

    public List<RideComment> getTempComments() {
        // When the list is null, a fresh empty ArrayList is returned each call without being
        // stored, so items added to it are not kept.
        return tempComments != null ? tempComments : new ArrayList<RideComment>();
    }
}
