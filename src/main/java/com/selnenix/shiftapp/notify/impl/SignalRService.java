/*
 * Keeps one SignalR connection to the API's "mobileHub", authorized with the stored header. It
 * parses "UpdateRideStatus" and "RouteSuccessfulSave" JSON messages and publishes them through the
 * EventService instances passed to start. Although the class extends
 * EventService<UpdateRideStatus>, its own listeners hear ride-status messages only if this
 * instance is itself passed as rideStatusSaveMessage. stop leaves the connection object in place,
 * and calling start again builds a new one.
 */
package com.selnenix.shiftapp.notify.impl;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.response.ride_info.UpdateRideStatus;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.modules.rides.model.RouteSaveMessage;
import com.selnenix.shiftapp.notify.EventService;

import java.util.HashMap;
import java.util.Map;

import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;

public class SignalRService extends EventService<UpdateRideStatus> {

    /**
     * Created on the first getInstance call; every start and stop goes through this one object.
     */
    private static SignalRService instance;
    private HubConnection hubConnection;

    private SignalRService(){
    }

    public static SignalRService getInstance(){
        if(instance == null){
            instance = new SignalRService();
        }
        return instance;
    }

    /**
     * The hub URL is the API base URL plus "mobileHub". Both handlers are attached before start is
     * called, and each call replaces the held connection.
     */
    public void start(Context context, EventService<UpdateRideStatus> rideStatusSaveMessage, EventService<RouteSaveMessage> routeSaveMessage) {
        String url = iShiftApiService.Factory.getBaseUrl(context) + "mobileHub";
        SPManager spManager = SPManager.getInstance(context);

        Map<String, String> headerMap= new HashMap<>();
        // Read once here, so a changed authorization takes effect only when start runs again.
        headerMap.put("Authorization", spManager.getAuthorization());

        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("A valid url is required.");
        }

        // The connection it replaces stops, so that only the last starter's services get the messages.
        stop();
        hubConnection = HubConnectionBuilder.create(url).withHeaders(headerMap).build();
        hubConnection.on("UpdateRideStatus",
                json -> notifyRideStatus(rideStatusSaveMessage, json), String.class);
        hubConnection.on("RouteSuccessfulSave",
                json -> notifyRouteSaved(routeSaveMessage, json), String.class);

        // The Completable returned by start is not observed, so this method does not wait for the
        // connection to open.
        hubConnection.start();
    }

    /**
     * Also called by start before the connection is replaced. The reference is kept, so calling it
     * again stops the same connection again.
     */
    public void stop(){
        if (this.hubConnection != null) {
            this.hubConnection.stop();
        }
    }

    /**
     * Null or empty payloads are skipped. A fresh Gson instance parses each message, and invalid
     * JSON throws before any listener is notified.
     */
    private static void notifyRideStatus(EventService<UpdateRideStatus> rideStatusSaveMessage, String json){
        if (json != null && !json.isEmpty()) {
            UpdateRideStatus data = new GsonBuilder().create().fromJson(json, UpdateRideStatus.class);
            rideStatusSaveMessage.notifyAllListeners(data);
        }
    }

    private static void notifyRouteSaved(EventService<RouteSaveMessage> routeSaveMessage, String json){
        if (json != null && !json.isEmpty()) {
            RouteSaveMessage data = new GsonBuilder().create().fromJson(json, RouteSaveMessage.class);
            routeSaveMessage.notifyAllListeners(data);
        }
    }

    /**
     * Static bridge from the hub-message lambda group.
     */
    public static void handleRouteSaved(EventService<RouteSaveMessage> routeSaveMessage, String json) {
        notifyRouteSaved(routeSaveMessage, json);
    }
}
