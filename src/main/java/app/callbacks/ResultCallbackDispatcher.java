package app.callbacks;

import a4.u_2;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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

import gg.z_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import signalr.c0_2;

/**
 * Holds a kind and two bound values for several small callbacks. Where one method serves more than
 * one callback, the kind selects the handler.
 */
public final class ResultCallbackDispatcher
        implements i4.b_2.a_2,
                h4.p_2.a_2,
                l6.c_2,
                hd.b_2,
                q3.f,
                q3.g_2,
                OnItemClickListener,
                ViewHolderProvider {

    /**
     * accept reads kinds 4 to 18, a only tests 20, and onItemClick only tests 22. Any other value
     * takes that method's default branch, and the remaining methods ignore kind.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * @param kind selects the handler in methods that serve more than one callback
     * @param target the first bound value
     * @param argument the second bound value
     */
    public ResultCallbackDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            // The value and the bound key reach source.b together in one c0_2.
            case 4:
                {
                    sb.n_2 source = (sb.n_2) target;
                    String key = (String) argument;
                    source.b(new c0_2(value, key));
                    return;
                }
            // Unlike the error cases, kind 5 carries a z_2 response rather than a Throwable.
            case 5:
                IBackendManager.BackendManager.dispatchFetchRolesResult(
                        (IBackendManager.BackendManager) target,
                        (IFetchRolesListener) argument,
                        (z_2) value);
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
            // Any kind outside 4 to 18 lands here, so target and argument must fit the hugim
            // activities error handler.
            default:
                IBackendManager.BackendManager.dispatchGetHugimActivitiesFailed(
                        (IBackendManager.BackendManager) target,
                        (IFetchHugimActivitiesListener) argument,
                        (Throwable) value);
                return;
        }
    }

    /** Loads the stored events of the bound context and attaches their metadata. */
    @Override
    public final Object apply_2(Object value) {
        h4.p_2 store = (h4.p_2) target;
        u_2 context = (u_2) argument;
        SQLiteDatabase db = (SQLiteDatabase) value;
        ArrayList results = new ArrayList<>();
        // If the context has no stored id, no events are read and results stays empty. The
        // metadata query below still runs.
        Long eventsContextId = h4.p_2.i(db, context);
        // Declared outside the branch so the id loop starts from 0 whether or not events were
        // read.
        int i = 0;
        if (eventsContextId != null) {
            // The last query argument caps the rows at store.u.c(). The row handler receives
            // results and the context.
            h4.p_2.l(
                    db.query(
                            "events",
                            new String[] {
                                "_id",
                                "transport_name",
                                "timestamp_ms",
                                "uptime_ms",
                                "payload_encoding",
                                "payload",
                                "code",
                                "inline"
                            },
                            "context_id = ?",
                            new String[] {eventsContextId.toString()},
                            null,
                            null,
                            null,
                            String.valueOf(store.u.c())),
                    new f4.b_2(store, results, context));
        }
        HashMap transportResults = new HashMap<>();
        // Ids are appended as plain digits without quoting. For ids 3, 7 and 9 the clause reads
        // event_id IN (3,7,9), and with no events it reads event_id IN ().
        StringBuilder idList = new StringBuilder("event_id IN (");
        for (; i < results.size(); i++) {
            idList.append(((h4.j) results.get(i)).b());
            // The comma goes only between ids, never after the last one.
            if (i < results.size() - 1) {
                idList.append(',');
            }
        }
        StringBuilder closedIdList = idList.append(')');
        // transportResults ends up holding a set of metadata entries per event id. The loop below
        // treats a missing key as an event with no metadata.
        h4.p_2.l(
                db.query(
                        "event_metadata",
                        new String[] {"event_id", "name", "value"},
                        closedIdList.toString(),
                        null,
                        null,
                        null,
                        null),
                new n_2(1, transportResults));
        // Entries are replaced in place through the iterator, so the list keeps its loaded size
        // and order. Events without metadata keep their original object.
        ListIterator iterator = results.listIterator();
        while (iterator.hasNext()) {
            h4.j storedEvent = (h4.j) iterator.next();
            // The lookup boxes b(), so the map keys must have the same boxed type to match, since
            // a Long never equals an Integer.
            if (!transportResults.containsKey(storedEvent.b())) {
                continue;
            }
            // Metadata is added to a builder taken from the stored event. A new entry with the
            // same id and context then takes its place.
            a4.j.a_2 eventBuilder = storedEvent.a().i();
            for (h4.p_2.b_2 metadataEntry :
                    (Set<h4.p_2.b_2>) transportResults.get(storedEvent.b())) {
                eventBuilder.a(metadataEntry.a, metadataEntry.b);
            }
            long eventId = storedEvent.b();
            u_2 eventContext = storedEvent.c();
            a4.j event = eventBuilder.b();
            iterator.set(new h4.b_2(eventId, eventContext, event));
        }
        return results;
    }

    /**
     * Passes the bound events to store.c.h and returns null.
     */
    @Override
    public final Object execute() {
        o_2 store = (o_2) target;
        Iterable iterable = (Iterable) argument;
        store.c.h(iterable);
        return null;
    }

    /**
     * d5.f.a() is tested first, so task.k() is read only when it returns true. task.k() must then
     * hold an Integer, and a null one throws NullPointerException on unboxing. Any other outcome
     * returns the same task.
     */
    @Override
    public final Object then(l6.l_2 task) {
        Context context = (Context) target;
        Intent launchIntent = (Intent) argument;
        // On a 402 result, retries through s9.m_2 when d5.f.a() allows it
        if (d5.f.a() && ((Integer) task.k()).intValue() == 402) {
            return s9.m_2.a(context, launchIntent).f(new s9.i_2(0), new r3.b_2(6));
        }
        return task;
    }

    /**
     * Kind 20 goes to the food plan fragment and every other kind to the calendar dialog.
     */
    @Override
    public final void a(n3.h_2 selectedDate) {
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

    /**
     * Ignores kind, as does provideViewHolder.
     */
    @Override
    public final void b(Calendar date) {
        OrdersSummaryFragment.onMonthSelected(
                (OrdersSummaryFragment) target, (iOnViewClickListener) argument, date);
    }

    /**
     * Kind 22 selects a passenger and every other kind goes to the car dialog handler.
     */
    @Override
    public final void onItemClick(Object item, int position) {
        switch (kind) {
            case 22:
                PassengerCreateChangeFragment.selectPassengerFromDialog(
                        (PassengerCreateChangeFragment) target,
                        (DynamicChangeDialog) argument,
                        (t3.c_2) item,
                        position);
                return;
            default:
                ScDriverCarCreateChangeFragment.onCarDialogSelected(
                        (ScDriverCarCreateChangeFragment) target,
                        (DynamicChangeDialog) argument,
                        (t3.c_2) item,
                        position);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup recyclerView, int position) {
        return SearchRideActivity.createWhenViewHolder(
                (SearchRideActivity) target,
                (com.google.android.material.bottomsheet.BottomSheetDialog) argument,
                recyclerView,
                position);
    }
}
