package app.callbacks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import api.ApiResponse;

import async.ErrorListener;
import async.Operation;
import async.OperationSource;
import async.ThenStep;

import calendar.DateClickListener;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.core.backend.IBackendManager.BackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationInitialDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchDepartmentListListener;
import com.selnenix.shiftapp.core.listeners.IFetchDriverListListener;
import com.selnenix.shiftapp.core.listeners.IFetchJoinRideListListener;
import com.selnenix.shiftapp.core.listeners.IFetchPlansSummaryListener;
import com.selnenix.shiftapp.core.listeners.IFetchReportsFirstUnavailableWeekListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationByIdListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationUserInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideSupervisorsListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.listener.ILogoutFinishExecutor;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.model.BatteryLevelResponse;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AccompanyCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RideStationViewHolder;
import com.selnenix.shiftapp.utils.CallHelperUtils;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.utils.iOnFinishCheckPermissionListener;
import com.selnenix.shiftapp.utils.iOnFinishGetLocationListener;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.SearchArmyPassengerFragment;

import config.ThrottledFetchException;

import crash.PendingReport;

import eventstore.EventStore;

import functions.Mapper;
import functions.Receiver;
import functions.Runner;

import guard.SyncGuard;

import http.HttpClient;

import items.SelectableItem;

import metrics.LogEventDropped;

import net.NetResponse;

import operators.MappedSingle;

import reactive.CompletionEmitter;
import reactive.SingleResult;

import request.HttpRequestData;

import runtime.InfoClickListener;
import runtime.MonthDownloadListener;

import listeners.DateHolder;

import signalr.CompletionMessage;
import signalr.HubConnection;
import signalr.RequestSender;
import signalr.ResponseMapper;

import transport.ScheduleCallback;

import java.util.Date;
import java.util.Map;
import java.util.Set;

// Each instance forwards to one of several callbacks, selected by caseIndex.
public final class CallbackDispatcher implements SyncGuard.CriticalSection, EventStore.DbFunction, ScheduleCallback, ThenStep, Mapper, Runner, Receiver, NetResponse.Listener, DateClickListener, OnItemClickListener, iOnFinishGetLocationListener, iOnFinishCheckPermissionListener, ErrorListener {
    /**
     * Selects which branch a switching method runs. A method with no matching case falls to its
     * default branch. Methods without a switch ignore it.
     */
    public final int caseIndex;
    /**
     * owner and argument are cast differently in each branch. A wrong pair for caseIndex only
     * fails with ClassCastException when the callback fires, never at construction.
     */
    public final Object owner;
    public final Object argument;

    /**
     * Nothing is checked here. The index, owner and argument must already match the interface
     * method the caller will invoke.
     */
    public CallbackDispatcher(int i, Object o, Object o1) {
        this.caseIndex = i;
        this.owner = o;
        this.argument = o1;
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
    public final void accept(java.lang.Object p0) {
        java.lang.Throwable th;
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
            case 7:
                BackendManager.dispatchGetRideSupervisorsFailed(
                        (BackendManager) this.owner,
                        (IFetchRideSupervisorsListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 8:
                BackendManager.dispatchGetJoinRideListError(
                        (BackendManager) this.owner,
                        (IFetchJoinRideListListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 9:
                BackendManager.dispatchGetReservationUserInformationError(
                        (BackendManager) this.owner,
                        (IFetchReservationUserInformationListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 10:
                BackendManager.dispatchGetShuttleListFailed(
                        (BackendManager) this.owner,
                        (IFetchShortParsonsResponseListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 11:
                // Only this branch keeps the cast error in th. The call is the same as in the
                // other branches.
                th = (java.lang.Throwable) p0;
                BackendManager.handleGetArmyReservationInitialDataError(
                        (BackendManager) this.owner,
                        (IFetchArmyReservationInitialDataListener) this.argument,
                        th);
                return;
            case 12:
                BackendManager.dispatchGetDriverListError(
                        (BackendManager) this.owner,
                        (IFetchDriverListListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 13:
                BackendManager.dispatchGetFilterDataForMasterCustomerFailed(
                        (BackendManager) this.owner,
                        (IFetchComplexResponseListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 14:
                BackendManager.dispatchGetDepartmentListError(
                        (BackendManager) this.owner,
                        (IFetchDepartmentListListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 15:
                BackendManager.onGetReportsFirstUnavailableWeekError(
                        (BackendManager) this.owner,
                        (IFetchReportsFirstUnavailableWeekListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 16:
                // Unlike its neighbours, this branch handles a success result (a
                // BatteryLevelResponse), not an error.
                BackendManager.onSendBatteryLevelResult(
                        (BackendManager) this.owner,
                        (ISendBatteryLevelListener) this.argument,
                        (BatteryLevelResponse) p0);
                return;
            case 17:
                BackendManager.dispatchGetPlansSummaryError(
                        (BackendManager) this.owner,
                        (IFetchPlansSummaryListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 18:
                BackendManager.dispatchGetReservationInformationFailed(
                        (BackendManager) this.owner,
                        (IFetchReservationInformationListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 19:
                BackendManager.dispatchGetReservationByIdFailed(
                        (BackendManager) this.owner,
                        (IFetchReservationByIdListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            case 22:
                IdentityService.handleFetchTokenError(
                        (IdentityService) this.owner,
                        (IFetchTokenListener) this.argument,
                        (java.lang.Throwable) p0);
                return;
            // Any index not listed, including ones meant for other methods, treats p0 as an
            // ApiResponse for logout.
            default:
                IdentityService.handleLogoutResponse(
                        (IdentityService) this.owner,
                        (ILogoutFinishExecutor) this.argument,
                        (ApiResponse) p0);
                return;
        }
    }

    @Override
    public final void onDateClick(DateHolder dateHolder) {
        SectionFoodPlanActivity.onCalendarDateSelected(
                (SectionFoodPlanActivity) this.owner,
                (iOnViewClickListener) this.argument,
                dateHolder);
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
    public final void onError(Exception p0) {
        GpsUtils.onLocationSettingsFailure(
                (GpsUtils) this.owner,
                (Context) this.argument,
                p0);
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
    public final void onFinishGetLocation(Location location) {
        switch (caseIndex) {
            case 26:
                RideStationViewHolder.onStationLocationReceived(
                        (RideStationViewHolder) this.owner,
                        (RideStation) this.argument,
                        location);
                return;
            default:
                SearchArmyPassengerFragment.onSearchLocationReceived(
                        (SearchArmyPassengerFragment) this.owner,
                        (RequestSearchRideListArmy) this.argument,
                        location);
                return;
        }
    }

    @Override
    public final void onItemClick(java.lang.Object object, int n) {
        switch (caseIndex) {
            case 24:
                AccompanyCreateChangeFragment.onAccompanySelected(
                        (AccompanyCreateChangeFragment) this.owner,
                        (DynamicChangeDialog) this.argument,
                        (SelectableItem) object,
                        n);
                return;
            default:
                ScDriverCarCreateChangeFragment.onDriverDialogSelected(
                        (ScDriverCarCreateChangeFragment) this.owner,
                        (DynamicChangeDialog) this.argument,
                        (SelectableItem) object,
                        n);
                return;
        }
    }

    @Override
    public final void onPermissionsGranted() {
        CallHelperUtils.dialNumber(
                (Context) this.owner,
                (String) this.argument);
    }

    @Override
    public final void onResponse(java.lang.Object p0) {
        EnvironmentsHelper.onEnvironmentsJsonParsed(
                (EnvironmentsHelper) this.owner,
                (EnvironmentsHelper.EnvironmentsListener) this.argument,
                (String) p0);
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
