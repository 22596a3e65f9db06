/*
 * Adapts a single object to several callback interfaces from RxJava, Volley, Play services tasks
 * and app listeners. It holds an owner and an argument captured at construction and passes them,
 * along with whatever the callback supplies, to a static handler or an instance method of the
 * owner. The integer chosen at construction picks the target only inside accept,
 * onFinishGetLocation and onItemClick; dispatch, onFailure, onPermissionsGranted and onResponse
 * each call one fixed target. Every target casts owner and argument to the types it expects, so an
 * instance must be built with objects matching both its index and the interface it is registered
 * under, or a ClassCastException is thrown when the callback fires.
 */
package app.callbacks;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.Response;

import app.dispatch.LactoseEditorActionListener;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.core.backend.IBackendManager.BackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationInitialDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchDepartmentListListener;
import com.selnenix.shiftapp.core.listeners.IFetchDriverListListener;
import com.selnenix.shiftapp.core.listeners.IFetchJoinRideListListener;
import com.selnenix.shiftapp.core.listeners.IFetchPlansSummaryListener;
import com.selnenix.shiftapp.core.listeners.IFetchReportsFirstUnavailableWeekListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationByIdListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationUserInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideSupervisorsListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.listener.ILogoutFinishExecutor;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.model.BatteryLevelResponse;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AccompanyCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RideStationViewHolder;
import com.selnenix.shiftapp.utils.CallHelperUtils;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.utils.iOnFinishCheckPermissionListener;
import com.selnenix.shiftapp.utils.iOnFinishGetLocationListener;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.SearchArmyPassengerFragment;

import selection.SelectableItem;

import listeners.DateHolder;

// Each instance forwards to one of several callbacks, selected by caseIndex.
public final class CallbackDispatcher implements Consumer, com.android.volley.Response.Listener, LactoseEditorActionListener, OnItemClickListener, iOnFinishGetLocationListener, iOnFinishCheckPermissionListener, OnFailureListener {
    /**
     * Selects the branch in the three switch-based methods; any value without a case of its own
     * falls to that switch's default branch.
     */
    public final int caseIndex;
    /**
     * First object handed to the target: a BackendManager, IdentityService, activity, fragment,
     * view holder, helper or Context, depending on the branch.
     */
    public final Object owner;
    /**
     * Second object handed to the target, usually what the owner needs to finish the work, such as
     * a fetch listener, a DynamicChangeDialog, a request object or the number string to dial.
     */
    public final Object argument;

    /**
     * Arguments map in order to caseIndex, owner and argument; nothing is checked here, so a wrong
     * pairing only shows up as a cast failure when the callback runs.
     */
    public CallbackDispatcher(int i, Object o, Object o1) {
        this.caseIndex = i;
        this.owner = o;
        this.argument = o1;
    }

    @Override
    public final void accept(java.lang.Object p0) throws Throwable {
        java.lang.Throwable th;
        // Indices 7 to 15 and 17 to 19 route a Throwable to the matching BackendManager error
        // handler, 16 routes a battery-level result, 22 routes a token error, and every other
        // index, including 20, 21 and anything from 23 up, is treated as a logout Response.
        switch (caseIndex) {
            case 7:
                BackendManager.dispatchGetRideSupervisorsFailed(
                        (BackendManager) this.owner,
                        (IFetchRideSupervisorsListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 8:
                BackendManager.dispatchGetJoinRideListError(
                        (BackendManager) this.owner,
                        (IFetchJoinRideListListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 9:
                BackendManager.dispatchGetReservationUserInformationError(
                        (BackendManager) this.owner,
                        (IFetchReservationUserInformationListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 10:
                BackendManager.dispatchGetShuttleListFailed(
                        (BackendManager) this.owner,
                        (IFetchShortParsonsResponseListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 11:
                // The Throwable is cast into a local before the call rather than inline; the
                // handler receives the same object as in the other error branches.
                th = (java.lang.Throwable) p0;
                BackendManager.handleGetArmyReservationInitialDataError(
                        (BackendManager) this.owner,
                        (IFetchArmyReservationInitialDataListener) this.argument,
                        th);
                return;
            case 12:
                BackendManager.dispatchGetDriverListError(
                        (BackendManager) this.owner,
                        (IFetchDriverListListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 13:
                BackendManager.dispatchGetFilterDataForMasterCustomerFailed(
                        (BackendManager) this.owner,
                        (IFetchComplexResponseListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 14:
                BackendManager.dispatchGetDepartmentListError(
                        (BackendManager) this.owner,
                        (IFetchDepartmentListListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 15:
                BackendManager.onGetReportsFirstUnavailableWeekError(
                        (BackendManager) this.owner,
                        (IFetchReportsFirstUnavailableWeekListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 16:
                // Unlike its neighbours this branch receives a BatteryLevelResponse, not a
                // Throwable, so the instance must be subscribed where a result is emitted, not as
                // an error consumer.
                BackendManager.onSendBatteryLevelResult(
                        (BackendManager) this.owner,
                        (ISendBatteryLevelListener) this.argument,
                        (BatteryLevelResponse) p0);
                return;
            case 17:
                BackendManager.dispatchGetPlansSummaryError(
                        (BackendManager) this.owner,
                        (IFetchPlansSummaryListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 18:
                BackendManager.dispatchGetReservationInformationFailed(
                        (BackendManager) this.owner,
                        (IFetchReservationInformationListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 19:
                BackendManager.dispatchGetReservationByIdFailed(
                        (BackendManager) this.owner,
                        (IFetchReservationByIdListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            // The one error branch whose owner is not a BackendManager: the IdentityService
            // instance handles the failed token fetch for the stored listener.
            case 22:
                ((IdentityService) this.owner).handleFetchTokenError(
                        (IFetchTokenListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            // Catch-all for any unlisted index: p0 must be a Retrofit Response, which the
            // IdentityService uses with the stored ILogoutFinishExecutor to finish logout.
            default:
                ((IdentityService) this.owner).handleLogoutResponse(
                        (ILogoutFinishExecutor) this.argument,
                        (Response) p0);
                return;
        }
    }

    @Override
    public final void dispatch(DateHolder dateHolder) {
        // Ignores caseIndex: every DateHolder reported by the editor action goes to the
        // SectionFoodPlanActivity handler together with the stored view-click listener.
        SectionFoodPlanActivity.onCalendarDateSelected(
                (SectionFoodPlanActivity) this.owner,
                (iOnViewClickListener) this.argument,
                dateHolder);
    }

    @Override
    public final void onFailure(Exception p0) {
        // Play services failure callback; the exception and the stored Context go to the GpsUtils
        // location-settings failure handler, and caseIndex plays no part.
        GpsUtils.onLocationSettingsFailure(
                (GpsUtils) this.owner,
                (Context) this.argument,
                p0);
    }

    @Override
    public final void onFinishGetLocation(Location location) {
        // Index 26 passes the location to a ride-details view holder for its stored RideStation;
        // any other index feeds it into the army passenger search request held in argument.
        switch (caseIndex) {
            case 26:
                RideStationViewHolder.onStationLocationReceived(
                        (RideStationViewHolder) this.owner,
                        (RideStation) this.argument,
                        location);
                return;
            default:
                SearchArmyPassengerFragment.onSearchLocationReceived(
                        (SearchArmyPassengerFragment) this.owner,
                        (RequestSearchRideListArmy) this.argument,
                        location);
                return;
        }
    }

    @Override
    public final void onItemClick(java.lang.Object object, int n) {
        // Index 24 handles an accompany pick and any other index a driver pick; both cast the
        // clicked object to SelectableItem and pass its position n through unchanged.
        switch (caseIndex) {
            case 24:
                AccompanyCreateChangeFragment.onAccompanySelected(
                        (AccompanyCreateChangeFragment) this.owner,
                        (DynamicChangeDialog) this.argument,
                        (SelectableItem) object,
                        n);
                return;
            default:
                ScDriverCarCreateChangeFragment.onDriverDialogSelected(
                        (ScDriverCarCreateChangeFragment) this.owner,
                        (DynamicChangeDialog) this.argument,
                        (SelectableItem) object,
                        n);
                return;
        }
    }

    @Override
    public final void onPermissionsGranted() {
        // Runs only once the permission check reports success: owner is the Context used to place
        // the call and argument is the number string to dial.
        CallHelperUtils.dialNumber(
                (Context) this.owner,
                (String) this.argument);
    }

    @Override
    public final void onResponse(java.lang.Object p0) {
        // Volley success callback; the response is cast to String, so the request it is attached
        // to must deliver a plain string body, which goes to the EnvironmentsHelper with the
        // stored listener.
        EnvironmentsHelper.onEnvironmentsJsonParsed(
                (EnvironmentsHelper) this.owner,
                (EnvironmentsHelper.EnvironmentsListener) this.argument,
                (String) p0);
    }

}
