/*
 * Drives the ride updates screen: it fetches the route audit for one rider and date, approves a
 * change and then reloads that audit, and loads temporary ride comments for staff roles. The
 * backend manager is taken from the application when the view is attached, so attachView must run
 * first. Every callback checks the view again before touching it because responses can arrive
 * after detachView. Each request shows the progress indicator and hides it on both success and
 * failure, except comments for other roles, which show nothing at all.
 */
package com.selnenix.shiftapp.presenter;

import android.content.Context;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchRoutesAuditListener;
import com.selnenix.shiftapp.core.listeners.IFetchTempCommentsListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.request.ride_details.ApprovalParams;
import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iUpdatesMvpView;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdatesPresenter implements iPresenter<iUpdatesMvpView>, iApprovalPresenter {

    private static final String TAG = "ChangesPresenter";

    private iUpdatesMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iUpdatesMvpView iMvpView) {
        view = iMvpView;
        // Every backend call below uses this manager.
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void approveChange(Context context, ApprovalParams approvalParams, long riderId, Date dt){
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.approveChange(approvalParams, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                if (view != null) {
                    view.setProgressVisibility(false);

                    // Reloading with hideLoading false shows progress again right after hiding it,
                    // so the indicator stays up until the audit arrives; no reload happens if the
                    // view has been detached.
                    getChangesList(false, riderId, dt);
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable e) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(e);
                }
            }
        });
    }

    /**
     * hideLoading only skips showing progress at the start; the callbacks still hide it, which is
     * harmless when it was never shown.
     */
    public void getChangesList(boolean hideLoading, long riderId, Date dt){
        if(view != null && !hideLoading){
            view.setProgressVisibility(true);
        }

        // The backend takes a list of riders, so the single rider id is wrapped in a one-element
        // list; for example riderId 42 becomes [42].
        ArrayList<Long> riders = new ArrayList<>();
        riders.add(riderId);

        backendManager.getRoutesAudit(riders, dt, new IFetchRoutesAuditListener() {
            @Override
            public void onFetchRoutesAuditFinished(List<RouteAudit> routesAudit) {
                if(view != null){
                    view.setProgressVisibility(false);

                    // A null or empty audit is treated the same way: the view disables the changes
                    // section instead of showing an empty list.
                    if(routesAudit != null && !routesAudit.isEmpty()){
                        view.showChanges(routesAudit);
                    }else{
                        view.disableChanges();
                    }
                }
            }

            @Override
            public void onFetchRoutesAuditFinishedFailed(Throwable e) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.showErrorHttp(e);
                }
            }
        });
    }

    public void getTempComments(long ride_id, Date ride_date) {
        // The role is read through view.getContext() before any null check, so this method needs
        // an attached view.
        RoleType roleType = SPManager.getInstance(view.getContext()).getActiveRoleType();
        // Only these seven roles fetch comments; for example a Driver triggers the request, while
        // any other role returns without a request, progress indicator or callback to the view.
        if (roleType == RoleType.Accompany || roleType == RoleType.Driver || roleType == RoleType.TravelDirector2 || roleType == RoleType.Bouncer ||
                roleType == RoleType.TravelDirector || roleType == RoleType.BusinessTransportationManager|| roleType == RoleType.ArmyTransportationManager) {
            if (view != null) view.setProgressVisibility(true);

            backendManager.getTempComments(ride_id, ride_date, new IFetchTempCommentsListener() {
                @Override
                public void onFetchTempCommentsFinished(List<RideComment> rideComments) {
                    if (view != null) {
                        view.setProgressVisibility(false);
                        // The comments are passed on as received, without any empty-list handling
                        // like the audit path has.
                        view.showComments(rideComments);
                    }
                }

                @Override
                public void onFetchTempCommentsFinishedFailed(Throwable e) {

                    if (view != null) {
                        view.setProgressVisibility(false);
                        view.showErrorHttp(e);
                    }
                }
            });
        }
    }
}
