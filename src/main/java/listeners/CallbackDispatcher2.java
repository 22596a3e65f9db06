package listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.CallbackDispatcher;
import app.dispatch.DaySelectionController;
import app.dispatch.MonthClickListener;
import app.widgets.ViewHolderFactory;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.listeners.ICreateAccompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchAssignedPassengersListener;
import com.selnenix.shiftapp.core.listeners.IFetchCarListListener;
import com.selnenix.shiftapp.core.listeners.IFetchCoordinatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchFilterDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimActivitiesListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutAddressListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchRoutesAuditListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchTempCommentsListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IResetPushTokenListener;
import com.selnenix.shiftapp.core.listeners.ISearchAddressListener;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengersResponse;
import com.selnenix.shiftapp.model.response.create_change.ResponseCarPersons;
import com.selnenix.shiftapp.model.response.create_change.ResponseShortPersons;
import com.selnenix.shiftapp.model.response.find_person.ResponseCreateAcc;
import com.selnenix.shiftapp.model.response.reservation.army.ReservationArmyListResponse;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddressInitialData;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterData;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewItemActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.login.listener.IUserProfileListener;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationShiftFragment;

import h4.p_2;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

import l6.k_2;
import l6.l_2;
import l6.m_2;
import l6.o_2;

import signalr.e0_2;
import signalr.n_2;
import signalr.w_2;

/**
 * One object serves many callback interfaces. Only accept, apply_2, onItemClick and
 * provideViewHolder switch on kind. Every other method ignores kind and casts target to a single
 * fixed type.
 */
public final class CallbackDispatcher2 implements
        MonthClickListener, p_2.a_2, l6.c_2, l6.f, k_2, hd.c_2, hd.a_2,
        hd.b_2, ViewHolderProvider, ViewHolderFactory, OnItemClickListener,
        IUserInfoFinishExecutor, Observer {

    public final int kind;
    public final Object target;

    public CallbackDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Kinds 1 and 8 to 21 are listed. Every other kind, including 0 and 2 to 7, reaches the
        // default.
        switch (kind) {
            case 1:
                {
                    DaySelectionController controller = (DaySelectionController) target;
                    DateHolder holder = (DateHolder) value;
                    // A date is only added when it is not already selected, so repeated taps never
                    // select it twice. The listener below is still notified on every tap.
                    if (!controller.owner.selectedDates.contains(holder.date)) {
                        controller.selectDate(holder.date);
                    }
                    // Called without a null check, so dateListener must be set before any date
                    // event arrives.
                    controller.owner.dateListener.onDateSelected(holder);
                    break;
                }
            // Each value cast must match the callback chosen by kind. The raw List casts are
            // unchecked, so a wrong element type only fails later, inside the listener.
            case 8:
                ((IFetchShortParsonsResponseListener) target).onFetchShortParsonsResponseFinished((ResponseShortPersons) value);
                break;
            case 9:
                ((IFetchCoordinatesListener) target).onFetchCoordinatesFinished((List) value);
                break;
            case 10:
                ((IFetchAssignedPassengersListener) target).onFetchAssignedPassengersFinished((AssignedPassengersResponse) value);
                break;
            case 11:
                ((IResetPushTokenListener) target).onResetPushTokenFinished((Void) value);
                break;
            case 12:
                ((ICreateAccompanyListener) target).onCreateAccompanyFinished((ResponseCreateAcc) value);
                break;
            case 13:
                ((ICreateChangeListener) target).onCreateChangeFinished((CreateChangeResponse) value);
                break;
            case 14:
                ((ISearchAddressListener) target).onSearchAddressFinished((List) value);
                break;
            case 15:
                ((IFetchInitialDataAboutAddressListener) target).onFetchInitialDataAboutAddressFinished((HugimAddressInitialData) value);
                break;
            case 16:
                ((IFetchTempCommentsListener) target).onFetchTempCommentsFinished((List) value);
                break;
            case 17:
                ((IFetchCarListListener) target).onFetchCarListFinished((ResponseCarPersons) value);
                break;
            case 18:
                ((IFetchReservationListArmyListener) target).onFetchReservationListArmyFinished((ReservationArmyListResponse) value);
                break;
            case 19:
                ((IFetchRoutesAuditListener) target).onFetchRoutesAuditFinished((List) value);
                break;
            case 20:
                ((IFetchFilterDataListener) target).onFetchFilterDataFinished((FilterData) value);
                break;
            case 21:
                ((IRemoveShuttleCompanyListener) target).onRemoveShuttleCompanyFinished((CreateChangeResponse) value);
                break;
            default:
                ((IFetchHugimActivitiesListener) target).onFetchHugimActivitiesFinished((HugimActivities) value);
        }
    }

    @Override
    public final Object apply_2(Object value) {
        // Kind 2 treats target as p_2 and value as a database. Every other kind treats them as a
        // hub connection and its negotiation result.
        switch (kind) {
            case 2:
                {
                    // Clears dropped-event records and stores the metrics upload time
                    p_2 store = (p_2) target;
                    SQLiteDatabase database = (SQLiteDatabase) value;
                    // Dropped-event rows are deleted first, then the upload time is written from
                    // store.s.a(), concatenated into the SQL text.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.s.a())
                            .execute();
                    return null;
                }
            default:
                {
                    // Picks a transport if none is set yet, then starts it
                    n_2 connection = (n_2) target;
                    sb.x_2 negotiation = (sb.x_2) value;
                    connection.y.d("Starting HubConnection.");
                    // A transport is only created when none exists. Later starts reuse
                    // connection.b as it was first built, whatever the new negotiation says.
                    if (connection.b == null) {
                        String token = negotiation.d;
                        // A token from the negotiation takes precedence over connection.j_2.
                        ed.j tokenSource = token != null ? ed.j.d(token) : connection.j_2;
                        // Only when u.g_2.b(connection.x) returns 2 is w_2 built. It is the only
                        // variant handed the token source.
                        if (u.g_2.b(connection.x) != 2) {
                            connection.b = new e0_2(connection.k, connection.m);
                        } else {
                            connection.b = new w_2(connection.k, connection.m, tokenSource);
                        }
                    }
                    // Both handlers are attached before the start call on the transport, so they
                    // are in place when it starts.
                    connection.b.b(connection.c);
                    connection.b.c(new CallbackDispatcher(7, connection));
                    ed.a_2 start = connection.b.a(negotiation.f);
                    sb.j afterStart = new sb.j(connection, negotiation, 0);
                    md.b_2 deferred = new md.b_2(afterStart);
                    return new md.a_2(start, deferred);
                }
        }
    }

    /**
     * cancel(false) stops the scheduled future from running but does not interrupt it if it is
     * already running.
     */
    @Override
    public final void onComplete(l_2 task) {
        ((ScheduledFuture) target).cancel(false);
    }

    @Override
    public final void run() {
        Object current = target;
        e0_2 parent = (e0_2) current;
        parent.g.f(parent.d);
    }

    @Override
    public final Object then(l_2 task) {
        // Forwards the task's outcome to the completion source
        m_2 completion = (m_2) target;
        // Success passes the task's result on; otherwise the task's exception is passed on.
        if (task.o()) {
            completion.d(task.k());
        } else {
            Exception e = task.j();
            // A failed task with no exception throws NullPointerException here instead of
            // completing with null.
            Objects.requireNonNull(e);
            completion.c(e);
        }
        return null;
    }

    @Override
    public final l_2 then(Object value) {
        ia.a_2 config = (ia.a_2) target;
        l_2<ja.d_2> fetched = config.c.b();
        l_2<ja.d_2> activated = config.d.b();
        // The continuation receives both the fetched and the activated task, combined through
        // o_2.g, and runs on config.b.
        return o_2.g(fetched, activated).h(config.b, new h4.n_2(config, fetched, activated));
    }

    @Override
    public final void b(Calendar calendar) {
        CalendarView.onMonthSelected((CalendarView) target, calendar);
    }

    @Override
    public final void onChanged(Object value) {
        CreateReservationActivity.onValueChanged((CreateReservationActivity) target, (String) value);
    }

    @Override
    public final void onExecute() {
        ((IUserProfileListener) target).onUserProfileFetchSuccess();
    }

    /**
     * Kind 25 passes a Calendar item. Every other kind assumes a Section.
     */
    @Override
    public final void onItemClick(Object item, int position) {
        switch (kind) {
            case 25:
                SectionFoodPlanActivity.onSectionTabClick((SectionFoodPlanActivity) target, (Calendar) item, position);
                break;
            default:
                FoodPlansFragment.onSectionTabClick((FoodPlansFragment) target, (Section) item, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        // Kinds 23 and 24 are listed. Any other kind builds the holder through
        // ReservationShiftFragment.
        switch (kind) {
            case 23:
                return ShiftDisplaySettings.createViewHolder((ShiftDisplaySettings) target, parent, viewType);
            case 24:
                return NewItemActivity.createViewHolder((NewItemActivity) target, parent, viewType);
            default:
                return ReservationShiftFragment.createViewHolder((ReservationShiftFragment) target, parent, viewType);
        }
    }
}
