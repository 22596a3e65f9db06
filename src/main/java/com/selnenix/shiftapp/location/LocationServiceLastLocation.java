/*
 * A process-wide singleton that hands one Location to a listener and tries the fused provider's
 * last known location first. getUserLastLocationOnce is the public entry point: when permission is
 * granted, it asks for the cached location and, if that is null, falls back to
 * getUserLocationOnce. That method either reuses a fix recorded less than a minute ago or starts
 * live updates. The first non-null update goes through finishGetLocation, which saves it and its
 * time in static fields, notifies the latest listener and stops updates. Missing Play services or
 * location permission ends the live path with a null location.
 */
package com.selnenix.shiftapp.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import hirondelle.date4j.DateTime;

import com.google.android.gms.location.LocationCallback;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.selnenix.shiftapp.utils.iOnFinishGetLocationListener;

import java.util.TimeZone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.gms.common.GoogleApiAvailability;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public class LocationServiceLastLocation {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 123;
    /**
     * Counted in seconds, compared with numSecondsFrom in getUserLocationOnce.
     */
    private static final int ONE_MINUTE = 60;
    /**
     * Static, so the cached fix and its one-minute reuse window are shared by every caller. It is
     * set only in finishGetLocation, and a null result also starts the window, so for the next
     * minute getUserLocationOnce hands back null without asking again.
     */
    private static DateTime lastCheckLocationDate;
    private static LocationServiceLastLocation instance;
    private static Location lastLocation;
    /**
     * Only the latest listener is kept; a new request made before an update arrives replaces the
     * earlier listener, and finishGetLocation then calls only the new one.
     */
    private iOnFinishGetLocationListener onFinishGetLocationListener;
    private FusedLocationProviderClient fusedLocationClient;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location;
            // Takes the first non-null location in the batch and stops there, and
            // finishGetLocation then removes the updates.
            for (Location l : locationResult.getLocations()) {
                if (l != null) {
                    location = l;
                    finishGetLocation(location);
                    break;
                }
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
        }
    };

    private LocationServiceLastLocation() {
    }

    /**
     * Returns false for any result other than SUCCESS. When the user can fix the problem, an error
     * dialog is shown first, and that requires context to be an Activity or the cast throws
     * ClassCastException.
     */
    private boolean checkPlayServices(Context context) {
        GoogleApiAvailability apiAvailAbility = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailAbility.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailAbility.isUserResolvableError(resultCode)) {
                apiAvailAbility.showErrorDialogFragment((Activity) context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST, null);
            }
            return false;
        }
        return true;
    }

    private void finishGetLocation(Location location) {
        lastLocation = location;
        lastCheckLocationDate = DateTime.now(TimeZone.getDefault());

        if (onFinishGetLocationListener != null)
            onFinishGetLocationListener.onFinishGetLocation(location);

        // Stopping after the first result keeps this one-shot request from continuing to poll
        // every second.
        stopLocationUpdates();
    }

    public static LocationServiceLastLocation getInstance() {
        if (instance == null) {
            instance = new LocationServiceLastLocation();
        }
        return instance;
    }

    private void getUserLocationOnce(Context context, iOnFinishGetLocationListener listener) {
        onFinishGetLocationListener = listener;

        if (lastCheckLocationDate != null) {
            DateTime currentDate = DateTime.now(TimeZone.getDefault());
            // The value is in seconds, counted from the stored time to now: a fix taken 40 s ago
            // gives 40 and is reused, while 75 starts fresh updates.
            long diffMs = lastCheckLocationDate.numSecondsFrom(currentDate);
            if (diffMs < ONE_MINUTE) {
                listener.onFinishGetLocation(lastLocation);
                return;
            }
        }
        startLocationUpdates(context);
    }

    private void onLastLocationResult(Context context, iOnFinishGetLocationListener listener, Location location) {
        // A non-null cached location goes straight to the listener and does not update
        // lastLocation or the timestamp; only null falls through to the live path.
        if (location != null) {
            listener.onFinishGetLocation(location);
        } else {
            getUserLocationOnce(context, listener);
        }
    }

    @SuppressLint("VisibleForTests")
    private void startLocationUpdates(Context context) {
        // When Play services are not available, the request ends through finishGetLocation with
        // null so the listener still hears back.
        if (!checkPlayServices(context)) {
            finishGetLocation(null);
            return;
        }
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        }

        LocationRequest mLocationRequest = new LocationRequest();
        // Waits for an accurate fix with a one-second interval and fastest interval; updates keep
        // coming until the first result stops them.
        mLocationRequest.setWaitForAccurateLocation(true);
        mLocationRequest.setPriority(100);
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(1000L);

        // Either permission is enough; the request ends with null only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            finishGetLocation(null);
            return;
        }
        // Callbacks are delivered on the main looper, so the listener runs on the main thread.
        fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.getMainLooper());
    }

    private void stopLocationUpdates() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    public void getUserLastLocationOnce(Context context, iOnFinishGetLocationListener listener) {
        // A separate client created on every call, apart from the cached fusedLocationClient
        // field.
        FusedLocationProviderClient fusedLocationClient1 = LocationServices.getFusedLocationProviderClient(context);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onFinishGetLocation(null);
            return;
        }

        // request the last known location
        Task<Location> locationResult = fusedLocationClient1.getLastLocation();
        // The success listener runs on the main thread, and a null location, meaning no cached
        // fix, moves on to getUserLocationOnce.
        locationResult.addOnSuccessListener(TaskExecutors.MAIN_THREAD, location -> onLastLocationResult(context, listener, location));
    }
}
