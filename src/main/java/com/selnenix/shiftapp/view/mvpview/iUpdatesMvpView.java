/*
 * View callbacks for a ride's updates: show comments and route-audit changes, trigger loading
 * each, and turn the changes view off.
 */
package com.selnenix.shiftapp.view.mvpview;

import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.modules.rides.model.RideComment;

import java.util.List;

public interface iUpdatesMvpView extends iMvpView{
    void showComments(List<RideComment> result);

    void showChanges(List<RouteAudit> routeAudits);

    void getComments();

    void getChanges();

    void disableChanges();

}
