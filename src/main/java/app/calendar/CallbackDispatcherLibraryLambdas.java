package app.calendar;

import android.util.Log;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.here.sdk.mapview.MapView;
import com.here.sdk.mapview.MapViewInternalHsdk;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import async.CommentViewHolderProvider;
import async.ResultContinuation;
import async.SectionClickListener;
import org.json.JSONArray;
import org.json.JSONException;
import signalr.WebSocketTransport;
import signalr.HubConnection;
import logging.StyleableAttrs;
import app.payload.PayloadWrapper;
import dispatch.LactoseEditorActionListener;
import deferred.DeferredValue;
import deferred.InstanceProvider;
import bridge.AnalyticsBridge;
import bridge.ListenerHandle;
import analytics.AnalyticsProxy;
import analytics.AnalyticsHandler;
import forwarding.ListenerNotifier;
import forwarding.EventForwarder;
import events.AnalyticsEventListener;
import config.RemoteConfigClient;
import configstore.ConfigCache;
import configstore.ConfigStorage;
import configstore.ConfigContainer;
import experiments.ExperimentException;

/**
 * Library lambdas (Remote Config activation, Firebase Performance config, map screenshot,
 * Crashlytics analytics listener, SignalR connection stop and web socket close) that R8 merged into
 * CallbackDispatcher, kept here apart from the app's. They use the libraries' internal members,
 * which the published libraries do not expose, so this file is left out of the build; the libraries
 * run their own copies of them.
 */
final class CallbackDispatcherLibraryLambdas implements DeferredValue.Handler, ResultContinuation, MapViewInternalHsdk.TakeScreenshotCallback, LactoseEditorActionListener {

    public final Object target;
    public final int kind;

    CallbackDispatcherLibraryLambdas(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(Object argument) {
        switch (kind) {
            case 8 -> {
                final WebSocketTransport target = (WebSocketTransport) this.target;
                final Throwable throwable = (Throwable) argument;
                (target).logger.info("WebSocket connection stopped.");
            }
        }
    }

    /**
     * Returns a Boolean: true whenever the incoming task succeeded, even if the result was null or
     * the experiments could not be parsed or updated. Those cases are only logged.
     */
    @Override
    public Object then(CommentViewHolderProvider argument) {
        final RemoteConfigClient target = (RemoteConfigClient) this.target;

        boolean success = false;
        if (argument.isSuccessful()) {
            final ConfigCache activatedLayer = target.activatedConfigs;
            synchronized (activatedLayer) {
                // Replaces the cached task with one already completed with null. The two locks are
                // taken one after the other, never nested.
                activatedLayer.cachedTask = SectionClickListener.completedWith(null);
            }
            final ConfigStorage storageLayer = activatedLayer.storage;
            synchronized (storageLayer) {
                storageLayer.context.deleteFile(storageLayer.fileName);
            }
            // A null result skips the experiment update but still counts as success.
            if (argument.getResult() != null) {
                JSONArray abtExperiments = ((ConfigContainer) argument.getResult()).abtExperiments;
                // Without an experiment reporter the parsed experiments are not needed, so parsing
                // is skipped.
                if (target.experimentReporter != null) {
                    try {
                        ArrayList experiments = RemoteConfigClient.parseExperiments(abtExperiments);
                        target.experimentReporter.updateExperiments(experiments);
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (ExperimentException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            success = true;
        }

        return success;
    }

    @Override
    public void onSuccess(Object argument) {
        final RemoteConfigManager target = (RemoteConfigManager) this.target;
        final Boolean isAllowed = (Boolean) argument;

        RemoteConfigManager.a(target, isAllowed);
    }

    @Override
    public void onScreenshotTaken(byte[] screenshotData) {
        final MapView.TakeScreenshotCallback target = (MapView.TakeScreenshotCallback) this.target;
        MapView.a(target, screenshotData);
    }

    /**
     * Runs once the analytics connector can be obtained from the provider.
     */
    @Override
    public void handle(InstanceProvider argument) {
        final AnalyticsProxy target = (AnalyticsProxy) this.target;
        final StyleableAttrs logger = StyleableAttrs.instance;
        logger.debug("AnalyticsConnector now available.");
        final AnalyticsBridge analyticsConnector = (AnalyticsBridge) argument.get();
        final PayloadWrapper firebase = new PayloadWrapper(analyticsConnector);
        final AnalyticsHandler handler = new AnalyticsHandler();

        final AnalyticsHandler filteredHandler;
        // Registration is tried under the "clx" origin first. A null handle means it was refused,
        // so "crash" is tried next.
        final ListenerHandle analyticsConnectorHandle = analyticsConnector.registerListener("clx", handler);
        if (analyticsConnectorHandle == null) {
            // Level 3 is Log.DEBUG; the message is skipped unless debug logging is on for this
            // tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            final ListenerHandle newAnalyticsConnectorHandle = analyticsConnector.registerListener("crash", handler);
            if (newAnalyticsConnectorHandle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
            // The handler is kept only if one of the two registrations succeeded. If both return
            // null it is dropped, and the warning below is logged.
            filteredHandler = newAnalyticsConnectorHandle != null ? handler : null;
        } else {
            filteredHandler = handler;
        }
        if (filteredHandler != null) {
            logger.debug("Registered Firebase Analytics listener.");
            final ListenerNotifier notifier = new ListenerNotifier();
            final EventForwarder listenerWorker = new EventForwarder(firebase, TimeUnit.MILLISECONDS);
            // Done under the proxy's lock so the listener list is copied and both fields are set
            // in one step. Afterwards handler and proxy share the same notifier and worker
            // instances.
            synchronized (target) {
                // Listeners already added to the proxy are moved onto the new notifier, so none
                // registered before this point are lost.
                for (final AnalyticsEventListener listener : (ArrayList<AnalyticsEventListener>) target.listeners) {
                    notifier.register(listener);
                }
                filteredHandler.notifier = notifier;
                filteredHandler.worker = listenerWorker;
                target.notifier = notifier;
                target.worker = listenerWorker;
            }
        } else {
            logger.warning("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    /**
     * Runs entirely under the connection lock, so stop steps cannot interleave with other users of
     * that lock.
     */
    public void stopConnection(String errorMessage) {
        final HubConnection target = (HubConnection) this.target;

        target.lock.lock();
        try {
            // A stored stop error takes precedence over the given message.
            String errorToPassAlongToOnClosedCallbacks = target.stopError != null ? target.stopError : errorMessage;
            RuntimeException exception = null;
            // With no stored error and a null message, no exception is built, and pending calls
            // are cancelled with null.
            if (errorToPassAlongToOnClosedCallbacks != null) {
                exception = new RuntimeException(errorToPassAlongToOnClosedCallbacks);
                target.logger.error(errorToPassAlongToOnClosedCallbacks, "HubConnection disconnected with an error {}.");
            }

            // Fail the pending calls with the exception
            if (target.pendingCalls != null) {
                target.pendingCalls.cancelAll(exception);
                // Clearing the field means a second stop skips the cancel step instead of
                // cancelling the same calls again.
                target.pendingCalls = null;
            }

            target.logger.info("HubConnection stopped.");
            target.state = 2;

            // This completion signal fires while the lock is still held.
            target.closedSignal.onComplete();

            // Reset connection fields
            target.startMode = 1;
            // Removing the header means later uses of these headers go without Authorization.
            target.headers.remove("Authorization");
        } finally {
            target.lock.unlock();
        }
    }
}
