package app.callbacks;

import a4.u_2;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import signalr.c0_2;

/**
 * Library lambdas (SignalR stream item, transport event store, messaging task) that R8 merged into
 * ResultCallbackDispatcher, kept here apart from the app's. They use the libraries' internal
 * members, which the published libraries do not expose, so this file is left out of the build; the
 * libraries run their own copies of them.
 */
final class ResultCallbackDispatcherLibraryLambdas implements i4.b_2.a_2, h4.p_2.a_2, l6.c_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    ResultCallbackDispatcherLibraryLambdas(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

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
}
