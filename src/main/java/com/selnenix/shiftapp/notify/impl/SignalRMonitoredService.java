/*
 * Opens a SignalR connection to the API's "MobileDashboardHub" with the stored authorization
 * header and asks the hub to monitor one ride. Incoming JSON messages become ActualCarOccupancy or
 * SignalRMonitoredPaths objects, which are published through EventService instances supplied by
 * the caller. start builds the connection and registers the occupancy handler. Path updates need
 * subscribeOnMonitoredPathListener after start, because that method does nothing while no
 * connection exists.
 */
package com.selnenix.shiftapp.notify.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.monitoring.model.SignalRMonitoredPaths;
import com.selnenix.shiftapp.modules.ride.details.model.ActualCarOccupancy;
import com.selnenix.shiftapp.notify.EventService;
import com.selnenix.shiftapp.view.ShiftApplication;

import java.util.HashMap;
import java.util.Map;

import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;

/**
 * Lazily created singleton. Each start call stops and replaces the held connection, so
 * stopHubConnection only reaches the latest one.
 */
public class SignalRMonitoredService {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SignalRMonitoredService instance;

    private HubConnection hubConnection;

    private SignalRMonitoredService(){
    }

    public static SignalRMonitoredService getInstance(){
        if(instance == null){
            instance = new SignalRMonitoredService();
        }
        return instance;
    }

    private static final String TAG = SignalRMonitoredService.class.getSimpleName();

    /**
     * The Disposable returned by subscribe is not kept, which this suppression allows.
     */
    @SuppressLint("CheckResult")
    public void start(Context context, long rideId, EventService<ActualCarOccupancy> actualCarOccupancyEventService) {
        SPManager spManager = SPManager.getInstance(context);
        String url = iShiftApiService.Factory.getBaseUrl(context) + "MobileDashboardHub";

        Map<String, String> headerMap= new HashMap<>();
        // The header is read once per start, so a later change to the stored authorization takes
        // effect only on the next start.
        headerMap.put("Authorization", spManager.getAuthorization());

        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("A valid url is required.");
        }

        // Stopping the old connection ends delivery to the event services passed to the earlier
        // start.
        if (hubConnection != null) {
            hubConnection.stop();
        }
        hubConnection = HubConnectionBuilder.create(url).withHeaders(headerMap).build();
        // Registered before start, so occupancy messages arriving right after the connection opens
        // are already routed.
        hubConnection.on("CarOccupancy",
                json -> notifyCarOccupancy(actualCarOccupancyEventService, json), String.class);

        // The Monitor request is sent once the connection has started, not directly from start.
        hubConnection
                .start()
                .subscribe(() -> sendMonitorRequest(spManager, context, rideId),
                        throwable -> Log.e(TAG, "Hub connection start or Monitor request failed", throwable));
    }

    private void sendMonitorRequest(SPManager spManager, Context context, long rideId) throws Exception {
        // The role is read when the connection has started, not when start was called. Drivers and
        // accompanying users get a server log entry instead of a Monitor request.
        if (spManager.getActiveRoleId() != RoleType.Driver.getValue() && spManager.getActiveRoleId() != RoleType.Accompany.getValue()) {
            HubConnection hubConnection = this.hubConnection;
            // A connection that is not active throws before anything is sent.
            hubConnection.send("Monitor", rideId);
        } else
            ShiftApplication.get(context).getBackendManager().logToServer(TAG, LogLevel.Error, "Live monitoring unavailable for drivers and accompany");
    }

    public void stopHubConnection(){
        if (this.hubConnection != null) {
            this.hubConnection.stop();
        }
    }

    /**
     * Attaches to the current connection only. A later start builds a connection without this
     * handler, so this must be called again after each start.
     */
    public void subscribeOnMonitoredPathListener(EventService<SignalRMonitoredPaths> monitoredPathsService) {
        if (hubConnection != null) {
            hubConnection.on("ReceiveCoordinates",
                    (coordinates) -> notifyMonitoredPaths(monitoredPathsService, coordinates), String.class);
        }
    }

    public void removeSubscribeOnMonitoredPathListener() {
        if (hubConnection != null) {
            // Drops the handlers registered for "ReceiveCoordinates"
            hubConnection.remove("ReceiveCoordinates");
        }
    }

    /**
     * Null or empty payloads are ignored. A payload that is not valid JSON for the type makes Gson
     * throw before any listener runs.
     */
    private static void notifyMonitoredPaths(EventService<SignalRMonitoredPaths> monitoredPathsService, String json) {
        if (json != null && !json.isEmpty()) {
            SignalRMonitoredPaths data = new GsonBuilder().create().fromJson(json, SignalRMonitoredPaths.class);
            monitoredPathsService.notifyAllListeners(data);
        }
    }

    private static void notifyCarOccupancy(EventService<ActualCarOccupancy> actualCarOccupancyEventService, String json) {
        if (json != null && !json.isEmpty()) {
            ActualCarOccupancy data = new GsonBuilder().create().fromJson(json, ActualCarOccupancy.class);
            actualCarOccupancyEventService.notifyAllListeners(data);
        }
    }

    /**
     * Static bridges from the hub-message and connection-started lambda groups.
     */
    public static void handleCarOccupancy(EventService<ActualCarOccupancy> actualCarOccupancyEventService, String json) {
        notifyCarOccupancy(actualCarOccupancyEventService, json);
    }

    /**
     * Acts on the given instance, so it reads that instance's current connection and sends the
     * rideId supplied here.
     */
    public static void invokeSendMonitor(SignalRMonitoredService service, SPManager spManager, Context context, long rideId) throws Exception {
        service.sendMonitorRequest(spManager, context, rideId);
    }
}
