package app.callbacks;

import android.database.Cursor;
import android.util.Log;
import async.Operation;
import async.OperationSource;
import async.ThenStep;
import async.ValueListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.stream.JsonReader;
import components.ComponentProvider;
import components.DeferredComponent;
import disposables.Cancellable;
import errors.ExceptionHelper;
import eventstore.EventStore;
import eventstore.StoreCleaner;
import flow.SingleValue;
import functions.Mapper;
import guard.SyncGuard;
import nativecomponent.NativeComponent;
import nativecomponent.NativeComponentHolder;
import observers.BlockingObserver;
import parcel.TopicsSyncer;
import signalr.HttpResponse;
import signalr.HubConnection;
import signalr.NegotiateResponse;
import signalr.WebSocketWrapper;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Library lambdas (transport event store, SignalR negotiate and web socket, Firebase Messaging
 * topics sync, Crashlytics native component, task continuation) that R8 merged into MultiCallback,
 * kept here apart from the app's. They use the libraries' internal members, which the published
 * libraries do not expose, so this file is left out of the build; the libraries run their own
 * copies of them.
 */
final class MultiCallbackLibraryLambdas implements SyncGuard.CriticalSection, EventStore.DbFunction, DeferredComponent.Handler, ThenStep, ValueListener, Mapper {
    public final int caseIndex;
    public final Object owner;

    MultiCallbackLibraryLambdas(int i, Object o) {
        this.caseIndex = i;
        this.owner = o;
    }

    @Override
    public final java.lang.Object compute(java.lang.Object object) {
        switch (caseIndex) {
            // Groups metadata rows by the id in column 0. Columns 1 and 2 form each entry.
            case 1:
                Map map = (Map) owner;
                Cursor cursor = (Cursor) object;
                while (cursor.moveToNext()) {
                    // j autoboxes to Long, so lookups only find Long keys. Other key types would
                    // make a new set every time.
                    long j = cursor.getLong(0);
                    Set set = (Set) map.get(j);
                    if (set == null) {
                        set = new HashSet();
                        map.put(j, set);
                    }
                    // The HashSet drops a pair equal, by Metadata.equals, to one already stored
                    // for that id.
                    set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
                }
                return null;
            default:
                HubConnection hubConnection = (HubConnection) this.owner;
                HttpResponse httpResponse = (HttpResponse) object;
                int n = httpResponse.statusCode;
                // Any status other than 200 throws with the code and status text. No body is
                // parsed then.
                if (n == 200) {
                    JsonReader reader = new JsonReader(new StringReader(httpResponse.content));
                    NegotiateResponse negotiateResponse = new NegotiateResponse(reader);
                    // A non-null error field throws even on 200.
                    if (negotiateResponse.error == null) {
                        String accessToken = negotiateResponse.accessToken;
                        // With no access token the response is still returned, but no header is
                        // set.
                        if (accessToken != null) {
                            SingleValue singleValue = SingleValue.just(accessToken);
                            BlockingObserver blockingObserver = new BlockingObserver();
                            singleValue.subscribe(blockingObserver);
                            if (blockingObserver.getCount() != 0L) {
                                try {
                                    // Blocks until the single value arrives.
                                    blockingObserver.await();
                                } catch (InterruptedException interruptedException) {
                                    // On interrupt, marks the observer cancelled and cancels
                                    // upstream before rethrowing, so the source is not left
                                    // running.
                                    blockingObserver.cancelled = true;
                                    Cancellable upstream = blockingObserver.upstream;
                                    if (upstream != null) {
                                        upstream.cancel();
                                    }
                                    throw ExceptionHelper.wrapOrThrow(interruptedException);
                                }
                            }
                            Throwable throwable = blockingObserver.error;
                            if (throwable == null) {
                                String token = (String) blockingObserver.value;
                                // Replaces any earlier Authorization value.
                                hubConnection.headers.put("Authorization", "Bearer " + token);
                            } else {
                                throw ExceptionHelper.wrapOrThrow(throwable);
                            }
                        }
                        return negotiateResponse;
                    } else throw new RuntimeException(negotiateResponse.error);
                } else {
                    String message = String.format("Unexpected status code returned from negotiate: %d %s.", httpResponse.statusCode, httpResponse.statusText);
                    throw new RuntimeException(message);
                }
        }
    }

    @Override
    public final void onValue(java.lang.Object object) {
        boolean bl;
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
        TopicsSyncer topicsSyncer = (TopicsSyncer) object;
        FirebaseMessaging.a_2 initState = firebaseMessaging.g;
        synchronized (initState) {
            initState.a();
            Boolean bl2 = initState.c;
            // c, when set, overrides the fallback call. Both are read under the initState lock.
            bl = bl2 != null ? bl2 : initState.this$0.a.g();
        }
        if (bl) {
            // A sync is only scheduled when the flag is on and the store has a pending entry.
            bl = topicsSyncer.store.peek() != null;
            if (bl) {
                synchronized (topicsSyncer) {
                    bl = topicsSyncer.syncScheduled;
                }
                // An already scheduled sync is not queued twice. Otherwise one runs with zero
                // delay.
                if (bl) return;
                topicsSyncer.scheduleSync(0L);
            }
        }
    }

    @Override
    public final java.lang.Object execute() {
        return ((StoreCleaner) this.owner).cleanUp();
    }

    @Override
    public final java.lang.Object then(Operation operation) {
        OperationSource operationSource = (OperationSource) this.owner;
        if (operation.isSucceeded()) {
            operationSource.complete(operation.getValue());
        } else {
            Object error = operation.getError();
            // A failed operation must carry an error; a null one throws NullPointerException here
            // instead of failing the source.
            Objects.requireNonNull(error);
            Exception exception = (Exception) error;
            operationSource.fail(exception);
        }
        // The source is settled as a side effect. The chain itself gets null.
        return null;
    }

    public final void reportResult(Integer num, String string) {
        WebSocketWrapper socketWrapper = (WebSocketWrapper) this.owner;
        // Without a close handler, neither the listener nor the handler hears about the close.
        if (socketWrapper.closeHandler != null) {
            socketWrapper.listener.onClose(num, string);
            // The null check comes before unboxing. 1000 is the WebSocket normal-closure code and
            // passes a null reason; any other code passes the reason string.
            if (num != null && num == 1000)
                socketWrapper.closeHandler.handleClose(null);
            else socketWrapper.closeHandler.handleClose(string);
        }
    }

    @Override
    public final void onAvailable(ComponentProvider provider) {
        NativeComponentHolder holder = (NativeComponentHolder) this.owner;
        // 3 is Log.DEBUG, so the message only appears when debug logging is on for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Replaces any component stored earlier.
        holder.componentRef.set((NativeComponent) provider.get());
    }
}
