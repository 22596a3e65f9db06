/*
 * Holds three values that are read two ways. As a database function it adds a dropped-event count
 * to the log_event_dropped row keyed by log source and reason. As a critical section it records
 * the next call time in an event store. Both methods unpack the same fields as different types, so
 * an instance is only usable under the interface whose types were passed in.
 */
package app.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eventstore.EventStore;

import guard.SyncGuard;

import metrics.LogEventDropped;

import runtime.InfoClickListener;

import shared.CursorReader;

public final class DroppedEventsWriter implements SyncGuard.CriticalSection, EventStore.DbFunction {
    public final Object logSource;
    public final Object reason;
    public final long eventsDroppedCount;

    /**
     * Parameters arrive in the order source, count, reason, which differs from the field order.
     */
    public DroppedEventsWriter(Object logSource, long eventsDroppedCount, Object reason) {
        this.logSource = logSource;
        this.reason = reason;
        this.eventsDroppedCount = eventsDroppedCount;
    }

    @Override
    public final java.lang.Object compute(java.lang.Object object) {
        String str = (String) this.logSource;
        LogEventDropped.Reason dropReason = (LogEventDropped.Reason) this.reason;
        long j = this.eventsDroppedCount;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) object;
        // The lookup yields a Boolean that is unboxed here; a null result would throw on unboxing.
        boolean bool = (Boolean)
                EventStore.tryWithCursor(
                        sQLiteDatabase.rawQuery(
                                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                                new String[]{str, Integer.toString(dropReason.number)}),
                        new CursorReader(4));
        // With no matching row a new one is inserted with j, otherwise j is added to the stored
        // count; for example, a first call with j = 3 stores 3 and a later call with j = 2 makes
        // it 5.
        if (!bool) {
            ContentValues values = new ContentValues();
            values.put("log_source", str);
            values.put("reason", Integer.valueOf(dropReason.number));
            values.put("events_dropped_count", Long.valueOf(j));
            sQLiteDatabase.insert("log_event_dropped", null, values);
        } else {
            sQLiteDatabase.execSQL(
                    "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + j + " WHERE log_source = ? AND reason = ?",
                    new String[]{str, Integer.toString(dropReason
                            .number)});
        }
        return null;
    }

    @Override
    public final java.lang.Object execute() {
        // Reuses the fields as a listener that holds the event store and clock, an
        // InfoClickListener, and a delay; with clock time 1000 and j = 500 the recorded next call
        // time is 1500.
        SectionClickListener sectionClickListener = (SectionClickListener) this.logSource;
        InfoClickListener infoClickListener = (InfoClickListener) this.reason;
        long j = this.eventsDroppedCount;
        sectionClickListener.eventStore.recordNextCallTime(sectionClickListener.clock.getTime() + j, infoClickListener);
        return null;
    }
}
