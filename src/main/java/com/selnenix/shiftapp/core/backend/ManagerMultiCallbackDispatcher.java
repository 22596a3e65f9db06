/*
 * One object serves as an RxJava Consumer, an army-reservation times listener, a RecyclerView
 * view-holder provider and a location-finished listener, and it routes each callback to a static
 * or instance method elsewhere. The constructor stores an integer callbackType plus two untyped
 * values, owner and argument, whose real types depend on which callback the instance is handed to.
 * onTimesFetchSuccess and onFinishGetLocation ignore callbackType and always cast owner and
 * argument to fixed types, while provideViewHolder and accept branch on it. A mismatch between
 * callbackType, the stored objects and the interface actually used shows up only at run time, as a
 * ClassCastException.
 */
package com.selnenix.shiftapp.core.backend;

import android.location.Location;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationTimesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBusinessReservationStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutMunicipalityListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationTemplatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchSectionsListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShiftsListener;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.login.listener.IAuthorizeListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchChildPassengersListener;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoListener;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.listeners.IMonitoringTaskListener;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringTaskResponse;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.reservation.listeners.IArmyReservationTimesListener;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.PassengerCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.planhat.connection.PlanhatConnector;
import com.selnenix.shiftapp.utils.iOnFinishGetLocationListener;

import retrofit2.Response;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ManagerMultiCallbackDispatcher implements Consumer, IArmyReservationTimesListener, ViewHolderProvider, iOnFinishGetLocationListener {

    /**
     * The receiver of the forwarded call: an activity, fragment, connector, service or
     * BackendManager, depending on callbackType and on the interface used.
     */
    public final Object owner;
    /**
     * The extra value passed along with owner, often a listener; its type is checked only by the
     * casts at each call site.
     */
    public final Object argument;
    /**
     * Selects the target in provideViewHolder and accept; the location and times callbacks never
     * read it.
     */
    public final int callbackType;

    public ManagerMultiCallbackDispatcher(int callbackType, Object owner, Object argument) {
        this.callbackType = callbackType;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onTimesFetchSuccess(ArrayList timeSlots) {
        // Passes the fetched time slots on together with a Callable taken from argument; owner
        // must be an ArmyReservationActivity whatever callbackType holds.
        ArmyReservationActivity.runAvailableTimesCallback((ArmyReservationActivity) owner, (Callable) argument, timeSlots);
    }

    @Override
    public void onFinishGetLocation(Location location) {
        // Owner must be a RideDetailsActivity and argument its RideDetails; the received location
        // is forwarded to the closest-station lookup.
        RideDetailsActivity.callGetPassengersClosestStation((RideDetailsActivity) owner, (RideDetails) argument, location);
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        // Only 15 selects the supervisor fragment's holder; every other value, including the
        // accept codes 0 to 13, builds a passenger action holder.
        switch(callbackType){
            case 15:
                return AssignSupervisorCommanderFragment.createSupervisorViewHolder(
                        (AssignSupervisorCommanderFragment) owner, (com.google.android.material.bottomsheet.BottomSheetDialog) argument, parent, viewType);
            default:
                // Here owner must be a PassengerCreateChangeFragment; argument is cast to a
                // BottomSheetDialog in both branches.
                return PassengerCreateChangeFragment.createActionViewHolder(
                    (PassengerCreateChangeFragment) owner, (com.google.android.material.bottomsheet.BottomSheetDialog) argument, parent, viewType);
        }
    }

    @Override
    public void accept(final Object obj) throws Throwable {
        // callbackType selects the target; owner and argument are cast to fit it
        switch (callbackType) {
            default:
                // The default is written first but still runs only for values with no case label,
                // such as 14, 15 or a negative number; it then needs owner as a PlanhatConnector,
                // argument as MobileUserInfo and obj as a List.
                PlanhatConnector.handleUserInfoSync((PlanhatConnector) owner, (MobileUserInfo) argument, (List) obj);
                break;
            // Cases 4, 12 and 13 read obj as a Response and case 11 as a MonitoringTaskResponse; every
            // other numbered case expects a Throwable.
            case 13:
                ((IdentityService) owner).handleAuthorizeResponse((IAuthorizeListener) argument, (Response) obj);
                break;
            // Like case 13, this calls an instance method on the IdentityService owner rather than
            // a static BackendManager helper.
            case 12:
                ((IdentityService) owner).handleUserInfoResponse((IUserInfoListener) argument, (Response) obj);
                break;
            case 11:
                // The monitoring task response goes to the static BackendManager helper, with
                // owner serving as the manager.
                IBackendManager.BackendManager.dispatchGetMonitoringTasksSucceeded((IBackendManager.BackendManager) owner, (IMonitoringTaskListener) argument, (MonitoringTaskResponse) obj);
                break;
            case 10:
                // Cases 10 down to 0, except 4, share one shape: owner is the BackendManager,
                // argument is a listener of the matching interface and obj is the error.
                IBackendManager.BackendManager.dispatchGetArmyReservationTimesError((IBackendManager.BackendManager) owner, (IFetchArmyReservationTimesListener) argument, (Throwable) obj);
                break;
            case 9:
                IBackendManager.BackendManager.onCreateDriverError((IBackendManager.BackendManager) owner, (ICreateDriverListener) argument, (Throwable) obj);
                break;
            case 8:
                IBackendManager.BackendManager.onChangePassengerRemoveCreateChangeError((IBackendManager.BackendManager) owner, (ICreateChangeListener) argument, (Throwable) obj);
                break;
            case 7:
                IBackendManager.BackendManager.dispatchGetSectionsListError((IBackendManager.BackendManager) owner, (IFetchSectionsListListener) argument, (Throwable) obj);
                break;
            case 6:
                IBackendManager.BackendManager.onGetShiftsError((IBackendManager.BackendManager) owner, (IFetchShiftsListener) argument, (Throwable) obj);
                break;
            case 5:
                IBackendManager.BackendManager.dispatchGetInitialDataAboutMunicipalityFailed((IBackendManager.BackendManager) owner, (IFetchInitialDataAboutMunicipalityListener) argument, (Throwable) obj);
                break;
            case 4:
                // Case 4 is a success path among error handlers: obj must be a Response, not a
                // Throwable.
                IBackendManager.BackendManager.dispatchFetchChildPassengersResult((IBackendManager.BackendManager) owner, (IFetchChildPassengersListener) argument, (Response) obj);
                break;
            case 3:
                IBackendManager.BackendManager.onGetReservationTemplatesError((IBackendManager.BackendManager) owner, (IFetchReservationTemplatesListener) argument, (Throwable) obj);
                break;
            case 2:
                IBackendManager.BackendManager.dispatchChangeShuttleCompanyFailed((IBackendManager.BackendManager) owner, (IChangeShuttleCompanyListener) argument, (Throwable) obj);
                break;
            case 1:
                IBackendManager.BackendManager.onFindMemberError((IBackendManager.BackendManager) owner, (IFetchFindMemberListener) argument, (Throwable) obj);
                break;
            case 0:
                IBackendManager.BackendManager.dispatchGetBusinessReservationStationsFailed((IBackendManager.BackendManager) owner, (IFetchBusinessReservationStationsListener) argument, (Throwable) obj);
                break;
        }

    }

}
