package listeners;

import android.database.sqlite.SQLiteDatabase;
import app.calendar.CallbackDispatcher;
import app.dispatch.DaySelectionController;
import h4.p_2;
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
 * Library lambdas (calendar day selection, transport metrics store, SignalR start and web socket,
 * task completions, Remote Config activation) that R8 merged into CallbackDispatcher2, kept here
 * apart from the app's. They use the libraries' internal members, which the published libraries do
 * not expose, so this file is left out of the build; the libraries run their own copies of them.
 */
final class CallbackDispatcher2LibraryLambdas implements p_2.a_2, l6.c_2, l6.f, k_2, hd.c_2, hd.a_2 {

    public final int kind;
    public final Object target;

    CallbackDispatcher2LibraryLambdas(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void accept(Object value) {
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
}
