package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import async.Operation;
import async.OperationSource;
import async.ThenStep;
import config.ThrottledFetchException;
import crash.PendingReport;
import eventstore.EventStore;
import functions.Mapper;
import functions.Runner;
import guard.SyncGuard;
import http.HttpClient;
import metrics.LogEventDropped;
import operators.MappedSingle;
import reactive.CompletionEmitter;
import reactive.SingleResult;
import request.HttpRequestData;
import runtime.InfoClickListener;
import runtime.MonthDownloadListener;
import signalr.CompletionMessage;
import signalr.HubConnection;
import signalr.RequestSender;
import signalr.ResponseMapper;
import transport.ScheduleCallback;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Library lambdas (transport event store and scheduler, SignalR connection and request, Remote
 * Config fetch) that R8 merged into CallbackDispatcher, kept here apart from the app's. They use the
 * libraries' internal members, which the published libraries do not expose, so this file is left out
 * of the build; the libraries run their own copies of them.
 */
final class CallbackDispatcherLibraryLambdas implements SyncGuard.CriticalSection, EventStore.DbFunction, ScheduleCallback, ThenStep, Mapper, Runner {
    public final int caseIndex;
    public final Object owner;
    public final Object argument;

    CallbackDispatcherLibraryLambdas(int i, Object o, Object o1) {
        this.caseIndex = i;
        this.owner = o;
        this.argument = o1;
    }

    public final void accept(java.lang.Object p0) {
        switch (caseIndex) {
            case 4:
                HubConnection hubConnection = (HubConnection) this.owner;
                CompletionEmitter emitter = (CompletionEmitter) this.argument;
                String str = (String) p0;
                // A null or empty token leaves the headers as they are, so the connection goes on
                // without an Authorization header.
                if (str != null && !str.isEmpty()) {
                    // This replaces any earlier Authorization value with "Bearer " plus the token.
                    hubConnection.headers.put("Authorization", "Bearer ".concat(str));
                }
                // Completion is signalled whether or not a token was set.
                emitter.onComplete();
                return;
        }
    }

    @Override
    public final java.lang.Object compute(java.lang.Object p0) {
        switch (caseIndex) {
            case 1:
                EventStore eventStore = (EventStore) this.owner;
                InfoClickListener infoClickListener = (InfoClickListener) this.argument;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) p0;
                // Without a context id no events can be tied to the key, so false is returned and
                // the events table is not queried.
                Long l = EventStore.getContextId(sQLiteDatabase, infoClickListener);
                // LIMIT 1 only asks whether at least one event row exists for the context id. The
                // reader turns the cursor into the Boolean.
                return l == null
                        ? Boolean.FALSE
                        : (Boolean) EventStore.tryWithCursor(
                        eventStore.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{l.toString()}),
                        new MonthDownloadListener(2));
            default:
                RequestSender requestSender = (RequestSender) this.owner;
                String str = (String) this.argument;
                HttpRequestData requestData = new HttpRequestData(2);
                Map<String, String> map = requestSender.headers;
                ((Map) requestData.headers).putAll(map);
                HttpClient httpClient = requestSender.httpClient;
                String str2 = requestSender.url;
                requestData.url = str2;
                requestData.method = "GET";
                // The caller gets the response wrapped with ResponseMapper(1, requestSender, str),
                // not the raw SingleResult.
                SingleResult singleResult = httpClient.send(requestData);
                ResponseMapper responseMapper = new ResponseMapper(1, requestSender, str);
                return new MappedSingle(singleResult, responseMapper);
        }
    }

    @Override
    public final void onSchedule(Exception exception) {
        OperationSource operationSource = (OperationSource) this.owner;
        PendingReport pendingReport = (PendingReport) this.argument;
        if (exception != null) {
            operationSource.fail(exception);
        } else {
            operationSource.complete(pendingReport);
        }
    }

    @Override
    public final java.lang.Object execute() {
        SectionClickListener sectionClickListener = (SectionClickListener) this.owner;
        Map map = (Map) this.argument;
        Set<Map.Entry> entries = map.entrySet();
        for (Map.Entry entry : entries) {
            sectionClickListener.metricsStore.recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final void run() {
        HubConnection hubConnection = (HubConnection) this.owner;
        String str = (String) this.argument;
        hubConnection.sendHubMessage(new CompletionMessage(null, str, null));
    }

    @Override
    public final java.lang.Object then(Operation operation) {
        com.google.firebase.remoteconfig.internal.a_2 fetcher = (com.google.firebase.remoteconfig.internal.a_2) this.owner;
        Date date = (Date) this.argument;
        if (operation.isSucceeded()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = fetcher.g;
            // Status and time go in one edit under the lock on metadata.b, so they are committed
            // together.
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            // A failed operation with a null error leaves the stored status untouched.
            Exception exception = operation.getError();
            if (exception != null) {
                if (exception instanceof ThrottledFetchException) {
                    com.google.firebase.remoteconfig.internal.b_2 metadata2 = fetcher.g;
                    synchronized (metadata2.b) {
                        metadata2.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.b_2 metadata3 = fetcher.g;
                    synchronized (metadata3.b) {
                        metadata3.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        return operation;
    }
}
