package app.ui;

import deferred.DeferredValue;
import deferred.ValueProvider;
import requests.PendingRequests;
import sync.SyncGuard;
import tasks.TaskContinuation;
import tasks.TaskResult;
import transport.InfoClickListener;
import upload.UploadScheduler;

/**
 * Library lambdas (Firebase deferred handlers, transport upload, request deduplication) that R8
 * merged into DispatchListener, kept here apart from the app's. They use the libraries' internal
 * members, which the published libraries do not expose, so this file is left out of the build; the
 * libraries run their own copies of them.
 */
final class DispatchListenerLibraryLambdas implements SyncGuard.GuardedBlock, DeferredValue.ReadyHandler, TaskContinuation {
    public final int kind;
    public final Object first;
    public final Object second;

    DispatchListenerLibraryLambdas(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onReady(ValueProvider provider) {
        // Both handlers get the same provider, first and then second. If the first throws, the
        // second is not called.
        DeferredValue.ReadyHandler firstHandler = (DeferredValue.ReadyHandler) first;
        DeferredValue.ReadyHandler secondHandler = (DeferredValue.ReadyHandler) second;
        firstHandler.onReady(provider);
        secondHandler.onReady(provider);
    }

    @Override
    public final Object execute() {
        // kind is ignored here, and first and second must always be this pair of types.
        UploadScheduler scheduler = (UploadScheduler) first;
        InfoClickListener info = (InfoClickListener) second;
        return scheduler.eventStore.loadFor(info);
    }

    @Override
    public final Object then(TaskResult result) {
        PendingRequests requests = (PendingRequests) first;
        String key = (String) second;
        // Synchronizes on requests, so the removal does not interleave with other code locking on
        // it. The key is removed whatever the result, and the result is passed on unchanged.
        synchronized (requests) {
            requests.inFlight.remove(key);
            return result;
        }
    }
}
