/*
 * Wraps one RouteAudit with a flag marking it as a future update, and turns that flag into the
 * item-type code it reports through iUpdatesItem.
 */
package com.selnenix.shiftapp.modules.ride.details.model;

import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.modules.ride.details.adapter.updates.iUpdatesItem;

public class RouteUpdates implements iUpdatesItem {

    private RouteAudit routeAudit;
    private boolean isFuture;

    public RouteUpdates(RouteAudit routeAudit, boolean isFuture) {
        this.routeAudit = routeAudit;
        this.isFuture = isFuture;
    }

    @Override
    public int getItemType() {
        // 4: future update item, 3: update item
        return isFuture ? 4 : 3;
    }

    public RouteAudit getRouteAudit() {
        return routeAudit;
    }

    public boolean isFuture() {
        return isFuture;
    }
}
