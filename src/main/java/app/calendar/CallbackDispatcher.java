package app.calendar;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.here.sdk.mapview.MapView;
import com.here.sdk.mapview.MapViewInternalHsdk;
import com.selnenix.shiftapp.adapter.ItemRide;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchAvailableDatesForShiftListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimAvailableDateListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideDetailListener;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAvailableDate;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.traffical.TrafficalDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.login.listener.IFetchPassengerPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.login.model.ChildCustomer;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationPeriodFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationShiftFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationCalendarTabDropoffFragment;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.CreateChangePeriodFragment;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideAdditionalInfo;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.view.custom_view.iOnDataChangeListener;

import api.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import async.CalendarDayEvent;
import async.CommentViewHolderProvider;
import async.ResultContinuation;
import async.SectionClickListener;

import org.json.JSONArray;
import org.json.JSONException;

import signalr.WebSocketTransport;
import signalr.HubConnection;

import listeners.DateHolder;
import calendar.CalendarMonth;
import viewholder.ViewHolderFactory;
import selection.SelectionCallback;
import logging.StyleableAttrs;
import app.payload.PayloadWrapper;
import dispatch.LactoseEditorActionListener;
import dispatch.DayFilterHost;
import predicates.ValuePredicate;
import deferred.DeferredValue;
import deferred.InstanceProvider;
import functions.ValueConsumer;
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
 * Routes many unrelated callback interfaces through one class: kind picks the branch and fixes
 * what type target must have. A kind paired with a target of another type fails with
 * ClassCastException when the callback fires. Any kind not listed in a switch falls into that
 * switch's default branch.
 */
public final class CallbackDispatcher implements ValuePredicate, DeferredValue.Handler, CalendarDayEvent, ResultContinuation, MapViewInternalHsdk.TakeScreenshotCallback, ValueConsumer, OnItemClickListener, SelectionCallback, ViewHolderProvider, IFetchPassengerPoliciesListener, iOnDataChangeListener, LactoseEditorActionListener, ViewHolderFactory {

    public final Object target;
    public final int kind;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 matches the month whose calendar equals the target Calendar under Calendar.equals.
     * Any other kind keeps only days not listed in the host's excluded days.
     */
    @Override
    public boolean test(Object argument) {
        switch (kind) {
            case 0 -> {
                final Calendar target = (Calendar) this.target;
                final CalendarMonth calendarMonth = (CalendarMonth) argument;

                final Calendar monthCalendar = calendarMonth.calendar;
                return monthCalendar.equals(target);
            }
            default -> {
                final DayFilterHost target = (DayFilterHost) this.target;
                final Calendar calendar = (Calendar) argument;

                // The lookup uses contains, so an excluded entry must be equal to the argument
                // under Calendar.equals to filter it out.
                return !target.properties.excludedDays.contains(calendar);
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
    public void onDaySelected(DateHolder argument) {
        final HugimReservationCalendarTabDropoffFragment target = (HugimReservationCalendarTabDropoffFragment) this.target;
        final DateHolder dateHolder = argument;

        target.daySelected(dateHolder);
    }

    /**
     * Kind 10 matches additional ride info to a ride. Every other kind compares a child customer
     * with a customer.
     */
    @Override
    public boolean apply(Object argument) {
        switch (kind) {
            default -> {
                final ChildCustomer target = (ChildCustomer) this.target;
                final Customer customer = (Customer) argument;

                return IBackendManager.BackendManager.callIsChildOfCustomer(target, customer);
            }
            case 10 -> {
                final RideAdditionalInfo target = (RideAdditionalInfo) this.target;
                final Ride ride = (Ride) argument;
                return AppContext.matchesInfoRide(target, ride);
            }
        }
    }

    @Override
    public void onSuccess(Object argument) {
        final RemoteConfigManager target = (RemoteConfigManager) this.target;
        final Boolean isAllowed = (Boolean) argument;

        RemoteConfigManager.a(target, isAllowed);
    }

    /**
     * Kind 25 refreshes the reservation period save button. Every other kind updates the change
     * period save button.
     */
    @Override
    public void onDataChanged() {
        switch (kind) {
            default -> {
                final CreateChangePeriodFragment target = (CreateChangePeriodFragment) this.target;
                CreateChangePeriodFragment.updateSaveButtonState(target);
            }
            case 25 -> {
                final ReservationPeriodFragment target = (ReservationPeriodFragment) this.target;
                ReservationPeriodFragment.forwardCheckButtonSave(target);
            }
        }
    }

    @Override
    public void onFetchPassengerPoliciesFinished() {
        final IUserInfoFinishExecutor target = (IUserInfoFinishExecutor) this.target;
        target.onExecute();
    }

    /**
     * The type data is cast to depends on kind. The position is passed through unchanged.
     */
    @Override
    public void onItemClick(Object data, int position) {
        switch (kind) {
            case 23 -> {
                final FoodPlansFragment target = (FoodPlansFragment) this.target;
                Section sectionModel = (Section) data;
                FoodPlansFragment.onSectionSelected(target, sectionModel, position);
            }
            case 22 -> {
                final SectionFoodPlanActivity target = (SectionFoodPlanActivity) this.target;
                Schedule schedule = (Schedule) data;
                SectionFoodPlanActivity.onEditItemClick(target, schedule, position);
            }
            case 9 -> {
                final ItemRide target = (ItemRide) this.target;
                RideComment rideComment = (RideComment) data;
                ItemRide.handleCommentClick(target, rideComment, position);

            }
            case 20 -> {
                final ShiftDisplaySettings target = (ShiftDisplaySettings) this.target;
                FilterDataValue selected = (FilterDataValue) data;
                ShiftDisplaySettings.onFilterItemClick(target, selected, position);
            }
            // Any kind other than 9, 20, 22 and 23 expects a reservation shift fragment and a
            // Shift.
            default -> {
                final ReservationShiftFragment target = (ReservationShiftFragment) this.target;
                Shift shift = (Shift) data;
                ReservationShiftFragment.forwardShiftChanged(target, shift, position);
            }
        }
    }

    @Override
    public void onScreenshotTaken(byte[] screenshotData) {
        final MapView.TakeScreenshotCallback target = (MapView.TakeScreenshotCallback) this.target;
        MapView.a(target, screenshotData);
    }

    /**
     * Kind 21 builds holders for the traffical display settings. Every other kind builds them for
     * the supervisor assignment fragment.
     */
    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            default -> {
                final AssignSupervisorCommanderFragment target = (AssignSupervisorCommanderFragment) this.target;
                return AssignSupervisorCommanderFragment.createViewHolder(target, parent, viewType);
            }
            case 21 -> {
                final TrafficalDisplaySettings target = (TrafficalDisplaySettings) this.target;
                return TrafficalDisplaySettings.createViewHolder(target, parent, viewType);
            }
        }
    }

    /**
     * Kind 8 only logs the stop of the web socket. Kinds 11 to 17 forward each fetched response to
     * its listener.
     */
    @Override
    public void accept(Object argument) {
        switch (kind) {
            case 8 -> {
                final WebSocketTransport target = (WebSocketTransport) this.target;
                final Throwable throwable = (Throwable) argument;
                (target).logger.info("WebSocket connection stopped.");
            }
            case 11 -> {
                final IFetchHugimAvailableDateListener target = (IFetchHugimAvailableDateListener) this.target;
                final HugimAvailableDate response = (HugimAvailableDate) argument;
                target.onFetchHugimAvailableDateFinished(response);
            }
            case 12 -> {
                final IFetchReservationArmyListener target = (IFetchReservationArmyListener) this.target;
                final ReservationArmy response = (ReservationArmy) argument;
                target.onFetchReservationArmyFinished(response);
            }
            case 13 -> {
                final IFetchReservationListListener target = (IFetchReservationListListener) this.target;
                final ReservationListResponse response = (ReservationListResponse) argument;
                target.onFetchReservationListFinished(response);
            }
            case 14 -> {
                final IFetchAvailableDatesForShiftListener target = (IFetchAvailableDatesForShiftListener) this.target;
                final List response = (List) argument;
                target.onFetchAvailableDatesForShiftFinished(response);
            }
            case 15 -> {
                final IBackendManager.BackendManager target = (IBackendManager.BackendManager) this.target;
                final ApiResponse response = (ApiResponse) argument;
                IBackendManager.BackendManager.dispatchSendUserLanguageResult(target, response);
            }
            case 16 -> {
                final IFetchEventSectionListener target = (IFetchEventSectionListener) this.target;
                final Section response = (Section) argument;
                target.onFetchEventSectionFinished(response);
            }
            case 17 -> {
                final IFetchRideDetailListener target = (IFetchRideDetailListener) this.target;
                final RideDetails rideDetails = (RideDetails) argument;
                target.onFetchRideDetailFinished(rideDetails);
            }
            // Any kind not listed above expects a Hugim stations listener and a HugimStations
            // argument.
            default -> {
                final IFetchHugimStationsListener target = (IFetchHugimStationsListener) this.target;
                final HugimStations hugimStations = (HugimStations) argument;
                target.onFetchHugimStationsFinished(hugimStations);
            }
        }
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
