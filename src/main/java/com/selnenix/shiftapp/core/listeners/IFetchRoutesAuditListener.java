/*
 * Two callbacks: one receives a List of RouteAudit entries, the other the failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;

import java.util.List;

public interface IFetchRoutesAuditListener {
    void onFetchRoutesAuditFinished(List<RouteAudit> routeAudits);

    void onFetchRoutesAuditFinishedFailed(Throwable throwable);
}
