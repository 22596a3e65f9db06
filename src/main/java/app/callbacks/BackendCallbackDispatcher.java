/*
 * Adapts calls from five callback interfaces onto static handler methods elsewhere, passing each
 * handler the two values bound at construction, cast to the types it expects. Only accept, the
 * RxJava Consumer entry point, reads kind: kinds 3 to 14 each route to their own BackendManager
 * handler, and any other value routes to IdentityService.onLogoutError. The date, dates-fetched,
 * item-click and view-holder callbacks each always forward to one fixed handler. All three fields
 * are final, so an instance can be invoked any number of times with the same bindings.
 */
package app.callbacks;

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

import app.dispatch.LactoseEditorActionListener;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.Response;

import listeners.DateHolder;

import selection.SelectableItem;

import java.util.concurrent.Callable;

/**
 * Holds a kind and two bound values for several small callbacks. Where one method serves more than
 * one callback, the kind selects the handler.
 */
public final class BackendCallbackDispatcher
        implements Consumer,
                IArmyReservationDatesListener,
                ViewHolderProvider,
                LactoseEditorActionListener,
                OnItemClickListener {

    /**
     * Read only by accept, where 3 to 14 pick a BackendManager handler and every other value,
     * including 0 to 2 and negatives, falls to the logout-error default; the other four callbacks
     * ignore it.
     */
    public final int kind;
    /**
     * First argument of every handler; in accept it must be a BackendManager for kinds 3 to 14 and
     * an IdentityService otherwise.
     */
    public final Object target;
    /**
     * Second handler argument; its class must match the cast in the handler that is chosen, or the
     * call throws ClassCastException.
     */
    public final Object argument;

    /**
     * @param kind selects the handler in methods that serve more than one callback
     * @param target the first bound value
     * @param argument the second bound value
     */
    public BackendCallbackDispatcher(int kind, Object target, Object argument) {
        // Stored as is with no null or type check, so a mismatched pairing only surfaces when a
        // callback fires.
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void dispatch(DateHolder selectedDate) {
        // Ignores kind and always hands the bound fragment and its iOnViewClickListener to
        // onDateSelected along with the chosen date.
        SectionFoodPlanFragmentSectionCmdr.onDateSelected(
                (SectionFoodPlanFragmentSectionCmdr) target,
                (iOnViewClickListener) argument,
                selectedDate);
    }

    /**
     * Every case returns, so none falls through. Value is a Throwable except in kinds 11 and 14,
     * where it is a retrofit2 Response and a GpsStateResponse. Kind 11 also binds a MonitoringCoordinate in place
     * of a listener.
     */
    @Override
    public final void accept(Object value) throws Throwable {
        // Each case casts value to the type its handler takes; for example kind 9 with a Throwable
        // reaches handleResetRideTimeTrackingError, whereas kind 11 given a Throwable throws
        // ClassCastException before any handler runs.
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
                        (Response) value);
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
            // Reached for any kind outside 3 to 14, for example 2 or 15, so target must then be an
            // IdentityService rather than a BackendManager.
            default:
                IdentityService.onLogoutError(
                        (IdentityService) target, (ILogoutFinishExecutor) argument, (Throwable) value);
                return;
        }
    }

    @Override
    public final void onDatesFetchSuccess(ArmyReservationDates data) {
        // Ignores kind; passes the activity, the bound Callable and the fetched dates to
        // applyAvailableDates.
        ArmyReservationActivity.applyAvailableDates(
                (ArmyReservationActivity) target, (Callable) argument, data);
    }

    @Override
    public final void onItemClick(Object item, int position) {
        // Ignores kind; the item arrives as Object and is cast to SelectableItem, so any other
        // item class throws ClassCastException.
        SearchArmyPassengerFragment.onDialogItemSelected(
                (SearchArmyPassengerFragment) target,
                (DynamicChangeDialog) argument,
                (SelectableItem) item,
                position);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup recyclerView, int position) {
        // Ignores kind and returns whatever createPassengerActionViewHolder builds from the
        // fragment, the bound BottomSheetDialog, the parent ViewGroup and the position.
        return HourCreateChangeFragment.createPassengerActionViewHolder(
                (HourCreateChangeFragment) target,
                (com.google.android.material.bottomsheet.BottomSheetDialog) argument,
                recyclerView,
                position);
    }
}
