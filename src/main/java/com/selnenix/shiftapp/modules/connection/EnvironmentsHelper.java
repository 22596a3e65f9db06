/*
 * Keeps the list of selectable backend environments, and the active one, in SPManager preferences.
 * On first use the singleton seeds the list from the bundled environments.json asset.
 * loadEnvironments can later replace it with a map that Volley fetches from a configured URL, and
 * the listener is told loading finished on both success and error. getActiveEnvironment falls back
 * to the map entry keyed "Live" and persists it. Every save of the active environment restarts
 * three application services.
 */
package com.selnenix.shiftapp.modules.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.Environment;
import com.selnenix.shiftapp.modules.core.model.enums.ConfigurationType;
import com.selnenix.shiftapp.view.ShiftApplication;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class EnvironmentsHelper {

    /**
     * Holds the context from the first getInstance call for the life of the process; contexts
     * passed on later calls are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static EnvironmentsHelper environmentsHelper;

    private final Context currentContext;

    /**
     * Created on the first loadEnvironments call and reused for later requests.
     */
    private RequestQueue requestQueue;

    private EnvironmentsHelper(Context context) {
        currentContext = context;
        // Seeding here fills the available map before any getter can run.
        loadBuiltInEnvironments();
    }

    private String getBuiltInEnvironmentsData() {
        try {
            AssetManager assetManager = currentContext.getAssets();

            InputStream inputStream = assetManager.open("environments.json");
            // available() is taken as the whole asset size, and a single read fills the buffer.
            int size = inputStream.available();
            byte[] buffer = new byte[size];

            int data = inputStream.read(buffer);
            // -1 means the stream ended at once, so there is no content to return.
            if (data == -1) {
                return null;
            }

            String json = new String(buffer, StandardCharsets.UTF_8);
            inputStream.close();
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static EnvironmentsHelper getInstance(Context context) {
        if (environmentsHelper == null) {
            environmentsHelper = new EnvironmentsHelper(context);
        }
        return environmentsHelper;
    }

    private void handleEnvironmentsJson(EnvironmentsListener environmentsListener, String environmentsResponse) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();

        // The anonymous subclass keeps the generic map type for Gson, with environments keyed by
        // name.
        Type responseType = new TypeToken<Map<String, Environment>>() {
        }.getType();

        Map<String, Environment> environmentsMap = gson.fromJson(environmentsResponse, responseType);
        // Saved before the listener fires, so reads made from the listener see the fetched list.
        SPManager.getInstance(currentContext).saveAvailableEnvironments(environmentsMap);
        environmentsListener.onEnvironmentsLoaded();
    }

    private static void handleEnvironmentsError(EnvironmentsListener environmentsListener, VolleyError error) {
        // The error is dropped, but the listener still fires, so callers carry on with whatever
        // list was stored before.
        environmentsListener.onEnvironmentsLoaded();
    }

    private void loadBuiltInEnvironments() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();

        Type responseType = new TypeToken<Map<String, Environment>>() {
        }.getType();

        Map<String, Environment> environments = gson.fromJson(getBuiltInEnvironmentsData(), responseType);
        SPManager.getInstance(currentContext).saveAvailableEnvironments(environments);
    }

    public Environment getActiveEnvironment() {
        Environment activeEnvironment = SPManager.getInstance(currentContext).getActiveEnvironment();
        if (activeEnvironment != null) {
            return activeEnvironment;
        }

        // Example: with nothing stored, the entry under key "Live" is chosen, saved, and the
        // services restart once.
        Environment defaultEnvironment = getDefaultEnvironment();
        saveActiveEnvironment(defaultEnvironment);
        return defaultEnvironment;
    }

    public Collection<Environment> getAvailableEnvironments() {
        Map<String, Environment> environmentMap = SPManager.getInstance(currentContext).getAvailableEnvironments();
        return environmentMap.values();
    }

    public Environment getDefaultEnvironment() {
        Map<String, Environment> environmentHashMap = SPManager.getInstance(currentContext).getAvailableEnvironments();
        // ConfigurationType.Live.toString() is "Live", so the map must hold that key or this
        // returns null.
        return environmentHashMap.get(ConfigurationType.Live.toString());
    }

    public void loadEnvironments(EnvironmentsListener environmentsListener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(currentContext);
        }
        // Asynchronous GET; the response and error callbacks arrive later, on the main thread
        // under Volley's default delivery.
        requestQueue
                .add(new StringRequest(SPManager.getInstance(currentContext).getEnvironmentsUrl(),
                        response -> handleEnvironmentsJson(environmentsListener, response),
                        error -> handleEnvironmentsError(environmentsListener, error)));
    }

    public void resetActiveEnvironment() {
        SPManager.getInstance(currentContext).resetActiveEnvironment();
    }

    public void saveActiveEnvironment(Environment environment) {
        SPManager.getInstance(currentContext).saveActiveEnvironment(environment);

        // Runs after the save, so the restarts happen with the new environment already stored.
        ShiftApplication.get(currentContext).restartBackendManager();
        ShiftApplication.get(currentContext).restartPlanhatManager();
        ShiftApplication.get(currentContext).restartIdentityService();
    }

    /**
     * Static bridges from the Volley listener lambda groups.
     */
    public static void onEnvironmentsJsonParsed(EnvironmentsHelper helper, EnvironmentsListener environmentsListener, String environmentsResponse) {
        helper.handleEnvironmentsJson(environmentsListener, environmentsResponse);
    }

    public static void notifyEnvironmentsLoaded(EnvironmentsListener environmentsListener, VolleyError error) {
        handleEnvironmentsError(environmentsListener, error);
    }

    /**
     * Callback with no arguments; both success and failure end in this call.
     */
    public interface EnvironmentsListener {
        void onEnvironmentsLoaded();
    }
}
