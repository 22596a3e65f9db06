package com.selnenix.shiftapp.modules.login.service;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import com.google.android.datatransport.runtime.logging.Logging;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import io.quarara.ActivityCallbacks;
import io.quarara.Callback;
import io.quarara.QuararaManager;
import io.quarara.ResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import l5.JsonConverter;

import org.json.JSONObject;

import com.google.android.datatransport.Encoding;

/**
 * Lambdas that R8 merged into CallbackDispatcher and that cannot stand beside it on the published
 * libraries: the transport event store's insert and client-metrics functions (library code using
 * its package-private members) and two screen-sharing SDK result callbacks. The libraries run
 * their own copies, so this file is left out of the build.
 */
final class CallbackDispatcherLibraryLambdas implements SQLiteEventStore.Function, Callback {
    public final int kind;
    public final Object extra;
    public final Object argument;
    public final Object owner;

    CallbackDispatcherLibraryLambdas(int kind, Object owner, Object argument, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public Object apply(final Object o) {
        switch (this.kind) {
            // Kind 1 stores one event and returns its events row id, or -1L when storage is full.
            case 1: {
                final SQLiteEventStore sqLiteEventStore = (SQLiteEventStore) this.owner;
                final EventInternal eventInternal = (EventInternal) this.argument;
                final TransportContext transportContext = (TransportContext) this.extra;
                final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
                final Encoding logger = SQLiteEventStore.LOGGER;
                // Database size is page_count times page_size. For example, 2,560 pages of 4,096
                // bytes is 10,485,760 bytes. At or above the configured maximum nothing is
                // inserted, and one drop is recorded as CACHE_FULL.
                if (sqLiteEventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * sqLiteEventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() >= sqLiteEventStore.config.getMaxStorageSize()) {
                    sqLiteEventStore.recordDropped(1L, LogEventDropped.Reason.CACHE_FULL, eventInternal.getTransportName());
                    return -1L;
                }
                // A non-null id is reused. Otherwise a new transport_contexts row is inserted and
                // its row id becomes the context id.
                final Long existingContextId = SQLiteEventStore.getDb_corruption_handler(sqLiteDatabase, transportContext);
                long contextId;
                if (existingContextId != null) {
                    contextId = existingContextId;
                }
                else {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("backend_name", transportContext.getBackendName());
                    contentValues.put("priority", PriorityMapping.toInt(transportContext.getPriority()));
                    contentValues.put("next_request_ms", 0);
                    // Extras are optional; when null the column is left unset.
                    if (transportContext.getExtras() != null) {
                        contentValues.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                    }
                    contextId = sqLiteDatabase.insert("transport_contexts", (String)null, contentValues);
                }
                final int maxPayloadSize = sqLiteEventStore.config.getMaxPayloadSize();
                final byte[] bytes = eventInternal.getEncodedPayload().bytes;
                // A payload of exactly maxPayloadSize bytes still counts as inline. A larger one
                // leaves an empty payload in the events row and is written to event_payloads.
                final boolean inline = bytes.length <= maxPayloadSize;
                final ContentValues contentValues2 = new ContentValues();
                contentValues2.put("context_id", contextId);
                contentValues2.put("transport_name", eventInternal.getTransportName());
                contentValues2.put("timestamp_ms", eventInternal.getEventMillis());
                contentValues2.put("uptime_ms", eventInternal.getUptimeMillis());
                contentValues2.put("payload_encoding", eventInternal.getEncodedPayload().encoding.name);
                contentValues2.put("code", eventInternal.getCode());
                contentValues2.put("num_attempts", 0);
                contentValues2.put("inline", inline);
                byte[] payload;
                if (inline) {
                    payload = bytes;
                }
                else {
                    payload = new byte[0];
                }
                contentValues2.put("payload", payload);
                // This row id links the chunk and metadata rows below to the event.
                final long insert = sqLiteDatabase.insert("events", (String)null, contentValues2);
                if (!inline) {
                    // Payloads larger than the limit are stored in numbered chunks
                    final int chunkCount = (int)Math.ceil(bytes.length / (double)maxPayloadSize);
                    for (int i = 1; i <= chunkCount; ++i) {
                        final byte[] copyOfRange = Arrays.copyOfRange(bytes, (i - 1) * maxPayloadSize, Math.min(i * maxPayloadSize, bytes.length));
                        final ContentValues contentValues3 = new ContentValues();
                        contentValues3.put("event_id", insert);
                        contentValues3.put("sequence_num", i);
                        contentValues3.put("bytes", copyOfRange);
                        sqLiteDatabase.insert("event_payloads", (String)null, contentValues3);
                    }
                }
                // Writes one event_metadata row per entry. An empty map writes none.
                for (final Map.Entry entry : Collections.unmodifiableMap(eventInternal.getMetadata()).entrySet()) {
                    final ContentValues contentValues4 = new ContentValues();
                    contentValues4.put("event_id", insert);
                    contentValues4.put("name", (String) entry.getKey());
                    contentValues4.put("value", (String) entry.getValue());
                    sqLiteDatabase.insert("event_metadata", (String)null, contentValues4);
                }
                return insert;
            }
            // Builds ClientMetrics from cursor rows of log source, reason code and dropped count.
            // The rows are added to the caller's map, which must map String to List.
            default: {
                final SQLiteEventStore sqLiteEventStore2 = (SQLiteEventStore) this.owner;
                final Map map = (Map) this.argument;
                final ClientMetrics.Builder builder = (ClientMetrics.Builder) this.extra;
                final Cursor cursor = (Cursor)o;
                final Encoding logger = SQLiteEventStore.LOGGER;
                sqLiteEventStore2.getClass();
                final LogEventDropped.Reason unknown = LogEventDropped.Reason.REASON_UNKNOWN;
                while (cursor.moveToNext()) {
                    final String logSource = cursor.getString(0);
                    final int reasonCode = cursor.getInt(1);
                    LogEventDropped.Reason reason = unknown;
                    // Codes 1 to 6 map to MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG,
                    // MAX_RETRIES_REACHED, INVALID_PAYLOD and SERVER_ERROR. Code 0 becomes
                    // REASON_UNKNOWN silently. Any other code also becomes REASON_UNKNOWN but is
                    // logged first.
                    resolveReason: {
                        if (reasonCode != 0) {
                            if (reasonCode != 1) {
                                if (reasonCode != 2) {
                                    if (reasonCode != 3) {
                                        if (reasonCode != 4) {
                                            if (reasonCode != 5) {
                                                if (reasonCode != 6) {
                                                    reason = unknown;
                                                    Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                                                }
                                                else {
                                                    reason = LogEventDropped.Reason.SERVER_ERROR;
                                                }
                                            }
                                            else {
                                                reason = LogEventDropped.Reason.INVALID_PAYLOD;
                                            }
                                            break resolveReason;
                                        }
                                        reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                                        break resolveReason;
                                    }
                                    reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                                }
                                else {
                                    reason = LogEventDropped.Reason.CACHE_FULL;
                                }
                            }
                            else {
                                reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                            }
                        }
                    }
                    final long droppedCount = cursor.getLong(2);
                    // Groups the drops by log source. Entries already in the map also end up in
                    // logSourceDrops.
                    if (!map.containsKey(logSource)) {
                        map.put(logSource, new ArrayList());
                    }
                    ((List)map.get(logSource)).add(new LogEventDropped(droppedCount, reason));
                }
                for (final Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                    final int defaultCount = LogSourceMetrics.DEFAULT_COUNT;
                    final ArrayList list = new ArrayList<LogSourceMetrics>();
                    builder.logSourceDrops.add(new LogSourceMetrics((String) entry2.getKey(), Collections.unmodifiableList((List) entry2.getValue())));
                }
                final long time = sqLiteEventStore2.clock.getTime();
                final SQLiteDatabase database = sqLiteEventStore2.getDatabase();
                // global_log_event_state must hold at least one row. The window runs from the
                // stored last upload time to the current clock time.
                database.beginTransaction();
                TimeWindow uploadWindow;
                try {
                    final Cursor rawQuery = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        uploadWindow = new TimeWindow(rawQuery.getLong(0), time);
                    }
                    finally {
                        rawQuery.close();
                    }
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                builder.window = uploadWindow;
                // This snapshot measures against EventStoreConfig.Defaults.MAX_STORAGE_BYTES, not the
                // configured maximum used when storing events.
                builder.storageSnapshot = (new GlobalMetrics(new StorageMetrics(sqLiteEventStore2.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * sqLiteEventStore2.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong(), EventStoreConfig.Defaults.MAX_STORAGE_BYTES)));
                builder.sourceCount = sqLiteEventStore2.sourcesProvider.get();
                return new ClientMetrics(builder.window, Collections.unmodifiableList(builder.logSourceDrops), builder.storageSnapshot, builder.sourceCount);
            }
        }
    }

    @Override
    public void onResult(final Error error, final Object o) {
        int i = this.kind;
        switch (i) {
            // The result is passed on whatever the error. onSessionEnded then fires on every
            // result, success or error, if a SessionListener is registered.
            case 5: {
                final QuararaManager quararaManager = (QuararaManager) this.owner;
                final Callback callback = (Callback) this.argument;
                final ActivityCallbacks activityCallbacks = (ActivityCallbacks)o;
                final QuararaManager instance = QuararaManager.instance;
                if (callback != null) {
                    quararaManager.getClass();
                    callback.onResult(error, activityCallbacks);
                }
                final QuararaManager.SessionListener sessionListener = (QuararaManager.SessionListener)quararaManager.getService(QuararaManager.SessionListener.class);
                if (sessionListener != null) {
                    sessionListener.onSessionEnded();
                }
                break;
            }
            default: {
                final ResponseData responseData = (ResponseData) this.owner;
                final Callback callback2 = (Callback) this.argument;
                final Object extra = this.extra;
                final JSONObject object = (JSONObject)o;
                responseData.getClass();
                // On error the callback gets null and the stored data is left as it was. On
                // success the data is replaced only for a non-null JSON object, and the callback
                // receives extra rather than the JSON.
                if (error != null) {
                    if (callback2 != null) {
                        callback2.onResult(error, null);
                    }
                }
                else {
                    if (object != null) {
                        responseData.setData(JsonConverter.convert(object));
                    }
                    if (callback2 != null) {
                        callback2.onResult(null, extra);
                    }
                }
                break;
            }
        }
    }

}
