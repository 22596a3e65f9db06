package app.callbacks;

import a4.u_2;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchAvailableDatesForShiftListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimAvailableDateListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideDetailListener;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.ILogoutFinishExecutor;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.model.GpsStateResponse;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.reservation.listeners.IArmyReservationDatesListener;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDates;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;
import com.selnenix.shiftapp.modules.ride.changes.fragments.HourCreateChangeFragment;
import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.SearchArmyPassengerFragment;

import gg.z_2;

import java.util.Map;
import java.util.concurrent.Callable;

import signalr.v_2;
import signalr.w_2;

/**
 * Holds a kind and two bound values for several small callbacks. Where one method serves more than
 * one callback, the kind selects the handler.
 */
public final class BackendCallbackDispatcher
        implements i4.b_2.a_2,
                l6.f,
                hd.c_2,
                hd.b_2,
                IArmyReservationDatesListener,
                ViewHolderProvider,
                q3.f,
                OnItemClickListener {

    /**
     * Only accept reads this. Kinds 3 to 14 each pick one handler, and every other value, 0
     * included, reaches the logout error handler.
     */
    public final int kind;
    /**
     * Both bound values are cast only when a callback runs, so a value of the wrong type for the
     * chosen handler fails with ClassCastException then, not in the constructor.
     */
    public final Object target;
    public final Object argument;

    /**
     * @param kind selects the handler in methods that serve more than one callback
     * @param target the first bound value
     * @param argument the second bound value
     */
    public BackendCallbackDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /** Builds a GET request from the bound sender's fields and maps its result. */
    @Override
    public final Object apply_2(Object value) {
        // The sender's headers, url and client are read on every call, so each request reflects
        // their values at that moment.
        w_2 sender = (w_2) target;
        String key = (String) argument;
        w2.j request = new w2.j(2);
        // The headers go in with putAll, so any header the request already holds under the same
        // name is replaced.
        Map<String, String> headers = sender.f;
        ((Map) request.c).putAll(headers);
        ef.a_2 client = sender.e;
        String url = sender.h;
        request.b = url;
        // The method is always GET. The key never reaches the request and is only handed to the
        // mapper.
        request.a = "GET";
        vd.b_2 response = client.t0(request);
        v_2 mapper = new v_2(sender, key, 1);
        return new pd.d_2<>(response, mapper);
    }

    /**
     * Runs owner.c.E on the bound context and returns its result unchanged.
     */
    @Override
    public final Object execute() {
        o_2 owner = (o_2) target;
        u_2 context = (u_2) argument;
        return owner.c.E(context);
    }

    /**
     * Ignores kind and always forwards to the section food plan fragment with the bound listener.
     */
    @Override
    public final void a(n3.h_2 selectedDate) {
        SectionFoodPlanFragmentSectionCmdr.onDateSelected(
                (SectionFoodPlanFragmentSectionCmdr) target,
                (iOnViewClickListener) argument,
                selectedDate);
    }

    /**
     * Every case returns, so none falls through. Value is a Throwable except in kinds 11 and 14,
     * where it is a z_2 and a GpsStateResponse. Kind 11 also binds a MonitoringCoordinate in place
     * of a listener.
     */
    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 3:
                IBackendManager.BackendManager.handleGetHugimAvailableDateError(
                        (IBackendManager.BackendManager) target,
                        (IFetchHugimAvailableDateListener) argument,
                        (Throwable) value);
                return;
            case 4:
                IBackendManager.BackendManager.dispatchGetReservationArmyFailed(
                        (IBackendManager.BackendManager) target,
                        (IFetchReservationArmyListener) argument,
                        (Throwable) value);
                return;
            case 5:
                IBackendManager.BackendManager.dispatchGetReservationListError(
                        (IBackendManager.BackendManager) target,
                        (IFetchReservationListListener) argument,
                        (Throwable) value);
                return;
            case 6:
                IBackendManager.BackendManager.dispatchGetAvailableDatesForShiftFailed(
                        (IBackendManager.BackendManager) target,
                        (IFetchAvailableDatesForShiftListener) argument,
                        (Throwable) value);
                return;
            case 7:
                IBackendManager.BackendManager.onFetchSupervisorPoliciesError(
                        (IBackendManager.BackendManager) target,
                        (IFetchSupervisorPoliciesListener) argument,
                        (Throwable) value);
                return;
            case 8:
                IBackendManager.BackendManager.dispatchGetSectionFailed(
                        (IBackendManager.BackendManager) target,
                        (IFetchEventSectionListener) argument,
                        (Throwable) value);
                return;
            case 9:
                IBackendManager.BackendManager.handleResetRideTimeTrackingError(
                        (IBackendManager.BackendManager) target,
                        (IEventRideTrackingListener) argument,
                        (Throwable) value);
                return;
            case 10:
                IBackendManager.BackendManager.dispatchGetRideDetailError(
                        (IBackendManager.BackendManager) target,
                        (IFetchRideDetailListener) argument,
                        (Throwable) value);
                return;
            case 11:
                IBackendManager.BackendManager.dispatchSendMonitoringCoordinateResponse(
                        (IBackendManager.BackendManager) target,
                        (MonitoringCoordinate) argument,
                        (z_2) value);
                return;
            case 12:
                IBackendManager.BackendManager.onGetHugimStationsError(
                        (IBackendManager.BackendManager) target,
                        (IFetchHugimStationsListener) argument,
                        (Throwable) value);
                return;
            case 13:
                IBackendManager.BackendManager.dispatchSendBatteryLevelFailed(
                        (IBackendManager.BackendManager) target,
                        (ISendBatteryLevelListener) argument,
                        (Throwable) value);
                return;
            case 14:
                IBackendManager.BackendManager.dispatchSendGpsStateSucceeded(
                        (IBackendManager.BackendManager) target,
                        (ISendGpsStateListener) argument,
                        (GpsStateResponse) value);
                return;
            // Any kind outside 3 to 14 lands here, so target must then be an IdentityService and
            // argument an ILogoutFinishExecutor.
            default:
                IdentityService.onLogoutError(
                        (IdentityService) target, (ILogoutFinishExecutor) argument, (Throwable) value);
                return;
        }
    }

    /**
     * Ignores kind, as do onDatesFetchSuccess, onItemClick and provideViewHolder below.
     */
    @Override
    public final void onComplete(l6.l_2 task) {
        s9.j.a((s9.j) target, (Intent) argument, task);
    }

    @Override
    public final void onDatesFetchSuccess(ArmyReservationDates data) {
        ArmyReservationActivity.applyAvailableDates(
                (ArmyReservationActivity) target, (Callable) argument, data);
    }

    @Override
    public final void onItemClick(Object item, int position) {
        SearchArmyPassengerFragment.onDialogItemSelected(
                (SearchArmyPassengerFragment) target,
                (DynamicChangeDialog) argument,
                (t3.c_2) item,
                position);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup recyclerView, int position) {
        return HourCreateChangeFragment.createPassengerActionViewHolder(
                (HourCreateChangeFragment) target,
                (com.google.android.material.bottomsheet.BottomSheetDialog) argument,
                recyclerView,
                position);
    }
}
