package app.callbacks;

import android.database.Cursor;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import async.Operation;
import async.OperationSource;
import async.ThenStep;
import async.ValueListener;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.stream.JsonReader;
import com.here.sdk.routing.CalculateRouteCallback;
import com.here.sdk.routing.RoutingError;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationTimesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBusinessReservationStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutMunicipalityListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationTemplatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchSectionsListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShiftsListener;
import com.selnenix.shiftapp.model.entities.SeenComment;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.model.request.create_person.PersonDriver;
import com.selnenix.shiftapp.model.response.find_person.FindMemberResponse;
import com.selnenix.shiftapp.model.response.reservation.FavoriteAddress;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimMunicipalityInitialData;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.model.response.ride_info.UpdateRideStatus;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.OrdersSummaryFragment;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.UpdatesFragment;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideCheckInState;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.notify.EventService;
import com.selnenix.shiftapp.notify.impl.SignalRMonitoredService;

import components.ComponentProvider;
import components.DeferredComponent;

import disposables.Cancellable;

import errors.ExceptionHelper;

import eventstore.EventStore;
import eventstore.StoreCleaner;

import filters.Condition;

import flow.SingleValue;

import functions.Mapper;
import functions.Receiver;

import guard.SyncGuard;

import nativecomponent.NativeComponent;
import nativecomponent.NativeComponentHolder;

import observers.BlockingObserver;

import parcel.TopicsSyncer;

import selection.SelectionCallback;

import signalr.HttpResponse;
import signalr.HubConnection;
import signalr.NegotiateResponse;
import signalr.SingleArgAction;
import signalr.WebSocketWrapper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

// Each instance forwards to one of several callbacks, selected by caseIndex.
public final class MultiCallback implements SyncGuard.CriticalSection, EventStore.DbFunction, DeferredComponent.Handler, ThenStep, ValueListener, Receiver, Mapper, OnItemClickListener, IFetchSupervisorPoliciesListener, ViewHolderProvider, Observer, CalculateRouteCallback, Condition, SelectionCallback, SingleArgAction {

    /**
     * Each branch casts owner to its own type. There is no second value; callback arguments supply
     * the rest.
     */
    public final int caseIndex;
    public final Object owner;

    public MultiCallback(int i, Object o) {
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
    public final void accept(java.lang.Object object) {
        // Each branch passes the value to one listener's success method. The default casts it to
        // ArrayList, not List.
        switch (caseIndex) {
            case 7:
                ((IFetchBusinessReservationStationsListener) this.owner).onFetchBusinessReservationStationsFinished((HugimStations) object);
                return;
            case 8:
                ((IFetchFindMemberListener) this.owner).onFetchFindMemberFinished((FindMemberResponse) object);
                return;
            case 9:
                ((IChangeShuttleCompanyListener) this.owner).onChangeShuttleCompanyFinished((CreateChangeResponse) object);
                return;
            case 10:
                ((IFetchReservationTemplatesListener) this.owner).onFetchReservationTemplatesFinished((List) object);
                return;
            case 11:
                ((IFetchInitialDataAboutMunicipalityListener) this.owner).onFetchInitialDataAboutMunicipalityFinished((HugimMunicipalityInitialData) object);
                return;
            case 12:
                ((IFetchShiftsListener) this.owner).onFetchShiftsFinished((List) object);
                return;
            case 13:
                ((IFetchSectionsListListener) this.owner).onFetchSectionsListFinished((List) object);
                return;
            case 14:
                ((ICreateChangeListener) this.owner).onCreateChangeFinished((CreateChangeResponse) object);
                return;
            case 15:
                ((ICreateDriverListener) this.owner).onCreateDriverFinished((PersonDriver) object);
                return;
            default:
                ((IFetchArmyReservationTimesListener) this.owner).onFetchArmyReservationTimesFinished((ArrayList) object);
                return;
        }
    }

    @Override
    public final boolean apply(java.lang.Object object) {
        switch (caseIndex) {
            case 27:
                return RideListAdapter.matchesUpdateStatus((UpdateRideStatus) this.owner, (Ride) object);
            default:
                // The roles swap here: owner is the Ride and the tested object is the check-in
                // state.
                return RideListAdapter.matchesCheckInState((Ride) this.owner, (RideCheckInState) object);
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
    public final boolean test(java.lang.Object object) {
        return UpdatesFragment.isSameComment((RideComment) this.owner, (SeenComment) object);
    }

    @Override
    public final java.lang.Object execute() {
        return ((StoreCleaner) this.owner).cleanUp();
    }

    @Override
    public final void invoke(java.lang.Object o) {
        SignalRMonitoredService.handleCarOccupancy((EventService) this.owner, (String) o);
    }

    @Override
    public final void onChanged(java.lang.Object object) {
        ScDriverCarCreateChangeFragment.onShuttleCompanyPicked((ScDriverCarCreateChangeFragment) this.owner, (ShortPerson) object);
    }

    @Override
    public final void onFetchSupervisorPoliciesFinished() {
        ((IUserInfoFinishExecutor) this.owner).onExecute();
    }

    @Override
    public final void onItemClick(java.lang.Object object, int n) {
        switch (caseIndex) {
            case 17:
                ShiftDisplaySettings.onFilterValueClick((ShiftDisplaySettings) this.owner, (FilterDataValue) object, n);
                return;
            case 18:
                SectionFoodPlanActivity.onDuplicateClick((SectionFoodPlanActivity) this.owner, (Date) object, n);
                return;
            case 19:
                FoodPlansFragment.onDayPositionChosen((FoodPlansFragment) this.owner, (Integer) object, n);
                return;
            case 20:
                OrdersSummaryFragment.downloadReport((OrdersSummaryFragment) this.owner, (Report) object, n);
                return;
            default:
                SelectAddressActivity.onFavoriteAddressDeleted((SelectAddressActivity) this.owner, (FavoriteAddress) object, n);
                return;
        }
    }

    @Override
    public final void onRouteCalculated(RoutingError routingError, List list) {
        MapDetailsFragment.onRoutePolylineCalculated((MapDetailsFragment) this.owner, routingError, list);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup viewGroup, int n) {
        return ArmyReservationsFragment.createReservationViewHolder((ArmyReservationsFragment) this.owner, viewGroup, n);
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
