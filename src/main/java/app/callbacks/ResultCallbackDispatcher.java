/*
 * Routes calls from five callback interfaces to static handlers, passing each the two values bound
 * at construction, cast to the types that handler expects. accept, the RxJava Consumer entry
 * point, maps kinds 5 to 18 to their own BackendManager handlers, a result handler for kind 5 and
 * error handlers for the rest, and sends every other kind to dispatchGetHugimActivitiesFailed.
 * dispatch and onItemClick each choose between two handlers by a single kind value, while b and
 * provideViewHolder always call one handler. Since all three switches read the same field, an
 * instance built with kind 20 for dispatch would, if also used as a Consumer, land in accept's
 * default branch.
 */
package app.callbacks;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.ICreateAccompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchAssignedPassengersListener;
import com.selnenix.shiftapp.core.listeners.IFetchCarListListener;
import com.selnenix.shiftapp.core.listeners.IFetchFilterDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimActivitiesListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutAddressListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchResponseThrowableListener;
import com.selnenix.shiftapp.core.listeners.IFetchRoutesAuditListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchTempCommentsListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.ISearchAddressListener;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.OrdersSummaryFragment;
import com.selnenix.shiftapp.modules.login.listener.IFetchRolesListener;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;
import com.selnenix.shiftapp.modules.ride.changes.fragments.PassengerCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideActivity;
import com.selnenix.shiftapp.view.custom_view.CalendarDialog;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.custom_view.iSelectedDateOnCalendarListener;

import app.dispatch.LactoseEditorActionListener;
import app.dispatch.MonthClickListener;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.Response;

import listeners.DateHolder;

import selection.SelectableItem;

import java.util.Calendar;

/**
 * Holds a kind and two bound values for several small callbacks. Where one method serves more than
 * one callback, the kind selects the handler.
 */
public final class ResultCallbackDispatcher
        implements Consumer,
                LactoseEditorActionListener,
                MonthClickListener,
                OnItemClickListener,
                ViewHolderProvider {

    /**
     * accept reads kinds 5 to 18, dispatch only tests 20, and onItemClick only tests 22. Any other value
     * takes that method's default branch, and the remaining methods ignore kind.
     */
    public final int kind;
    /**
     * First argument to every handler: a BackendManager for accept, and for the other methods a
     * fragment, dialog or activity of the class that handler casts to.
     */
    public final Object target;
    /**
     * Second handler argument, a listener or dialog; a value of the wrong class throws
     * ClassCastException only when the callback runs, not here.
     */
    public final Object argument;

    /**
     * @param kind selects the handler in methods that serve more than one callback
     * @param target the first bound value
     * @param argument the second bound value
     */
    public ResultCallbackDispatcher(int kind, Object target, Object argument) {
        // No validation happens here, so kind, target and argument must already agree with the
        // method this instance will be invoked through.
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Declares no checked exception, although Consumer permits one, so every handler reached from
     * here can throw only unchecked exceptions.
     */
    @Override
    public final void accept(Object value) {
        // Every case except 5 casts value to Throwable, so passing a Response to, say, kind 6
        // throws ClassCastException before dispatchGetAccListError runs.
        switch (kind) {
            // Unlike the error cases, kind 5 carries a Response rather than a Throwable.
            case 5:
                IBackendManager.BackendManager.dispatchFetchRolesResult(
                        (IBackendManager.BackendManager) target,
                        (IFetchRolesListener) argument,
                        (Response) value);
                return;
            case 6:
                IBackendManager.BackendManager.dispatchGetAccListError(
                        (IBackendManager.BackendManager) target,
                        (IFetchShortParsonsResponseListener) argument,
                        (Throwable) value);
                return;
            case 7:
                IBackendManager.BackendManager.dispatchGetAssignedPassengersError(
                        (IBackendManager.BackendManager) target,
                        (IFetchAssignedPassengersListener) argument,
                        (Throwable) value);
                return;
            case 8:
                IBackendManager.BackendManager.onCreateAccompanyError(
                        (IBackendManager.BackendManager) target,
                        (ICreateAccompanyListener) argument,
                        (Throwable) value);
                return;
            case 9:
                IBackendManager.BackendManager.dispatchSaveAccompanyStartTimeFailed(
                        (IBackendManager.BackendManager) target,
                        (IFetchResponseThrowableListener) argument,
                        (Throwable) value);
                return;
            case 10:
                IBackendManager.BackendManager.dispatchChangePassengerAddCreateChangeError(
                        (IBackendManager.BackendManager) target,
                        (ICreateChangeListener) argument,
                        (Throwable) value);
                return;
            case 11:
                IBackendManager.BackendManager.handleSearchAddressError(
                        (IBackendManager.BackendManager) target,
                        (ISearchAddressListener) argument,
                        (Throwable) value);
                return;
            case 12:
                IBackendManager.BackendManager.dispatchGetInitialDataAboutAddressError(
                        (IBackendManager.BackendManager) target,
                        (IFetchInitialDataAboutAddressListener) argument,
                        (Throwable) value);
                return;
            case 13:
                IBackendManager.BackendManager.dispatchGetTempCommentsFailed(
                        (IBackendManager.BackendManager) target,
                        (IFetchTempCommentsListener) argument,
                        (Throwable) value);
                return;
            case 14:
                IBackendManager.BackendManager.dispatchGetCarListError(
                        (IBackendManager.BackendManager) target,
                        (IFetchCarListListener) argument,
                        (Throwable) value);
                return;
            case 15:
                IBackendManager.BackendManager.dispatchGetReservationListArmyFailed(
                        (IBackendManager.BackendManager) target,
                        (IFetchReservationListArmyListener) argument,
                        (Throwable) value);
                return;
            case 16:
                IBackendManager.BackendManager.dispatchGetRoutesAuditError(
                        (IBackendManager.BackendManager) target,
                        (IFetchRoutesAuditListener) argument,
                        (Throwable) value);
                return;
            case 17:
                IBackendManager.BackendManager.onGetFilterDataError(
                        (IBackendManager.BackendManager) target,
                        (IFetchFilterDataListener) argument,
                        (Throwable) value);
                return;
            case 18:
                IBackendManager.BackendManager.onRemoveShuttleCompanyError(
                        (IBackendManager.BackendManager) target,
                        (IRemoveShuttleCompanyListener) argument,
                        (Throwable) value);
                return;
            // Covers every kind outside 5 to 18, including 19, 20, 22 and negatives, so target
            // must be a BackendManager and argument an IFetchHugimActivitiesListener whenever
            // accept is reached with such a kind.
            default:
                IBackendManager.BackendManager.dispatchGetHugimActivitiesFailed(
                        (IBackendManager.BackendManager) target,
                        (IFetchHugimActivitiesListener) argument,
                        (Throwable) value);
                return;
        }
    }

    @Override
    public final void dispatch(DateHolder selectedDate) {
        // Only kind 20 picks FoodPlansFragment; every other kind, including 0 or 22, treats target
        // as a CalendarDialog and argument as its iSelectedDateOnCalendarListener.
        switch (kind) {
            case 20:
                FoodPlansFragment.onDateSelected(
                        (FoodPlansFragment) target, (iOnViewClickListener) argument, selectedDate);
                return;
            default:
                CalendarDialog.onDateSelected(
                        (CalendarDialog) target,
                        (iSelectedDateOnCalendarListener) argument,
                        selectedDate);
                return;
        }
    }

    @Override
    public final void b(Calendar date) {
        // Ignores kind and forwards the Calendar unchanged to onMonthSelected with the bound
        // fragment and iOnViewClickListener.
        OrdersSummaryFragment.onMonthSelected(
                (OrdersSummaryFragment) target, (iOnViewClickListener) argument, date);
    }

    @Override
    public final void onItemClick(Object item, int position) {
        // Kind 22 selects the passenger handler and any other kind the car handler; each casts
        // target to its own fragment class, so kind 22 bound to a ScDriverCarCreateChangeFragment
        // throws ClassCastException, and in both branches item must be a SelectableItem.
        switch (kind) {
            case 22:
                PassengerCreateChangeFragment.selectPassengerFromDialog(
                        (PassengerCreateChangeFragment) target,
                        (DynamicChangeDialog) argument,
                        (SelectableItem) item,
                        position);
                return;
            default:
                ScDriverCarCreateChangeFragment.onCarDialogSelected(
                        (ScDriverCarCreateChangeFragment) target,
                        (DynamicChangeDialog) argument,
                        (SelectableItem) item,
                        position);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup recyclerView, int position) {
        // Ignores kind and returns createWhenViewHolder's result for the parent ViewGroup and
        // position, using the bound SearchRideActivity and BottomSheetDialog.
        return SearchRideActivity.createWhenViewHolder(
                (SearchRideActivity) target,
                (com.google.android.material.bottomsheet.BottomSheetDialog) argument,
                recyclerView,
                position);
    }
}
