package com.selnenix.shiftapp.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import bd.a_2;

import c6.b_2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.selnenix.shiftapp.utils.iOnFinishGetLocationListener;

import java.util.TimeZone;

import l6.b0_2;
import l6.n_2;

import t4.e_2;

import v1.r;

import v4.q_2;

/**
 * Lazily created single instance; the last location and its time are static and shared by every
 * caller.
 */
public class LocationServiceLastLocation {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 123;
    private static final int ONE_MINUTE = 60;
    private static a_2 lastCheckLocationDate;
    private static LocationServiceLastLocation instance;
    private static Location lastLocation;
    private iOnFinishGetLocationListener onFinishGetLocationListener;
    private c6.a_2 fusedLocationClient;

    private final b_2 locationCallback = new b_2() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location;
            // Only the first non-null location is delivered; finishGetLocation then stops updates,
            // so one request yields at most one result.
            for (Location l : locationResult.r) {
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

    private boolean checkPlayServices(Context context) {
        e_2 apiAvailAbility = e_2.d;
        int resultCode = apiAvailAbility.e(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailAbility.f(resultCode)) {
                // The context must be an Activity here or the cast throws. False is returned even
                // when a resolution dialog is shown.
                apiAvailAbility.d((Activity) context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST, null);
            }
            return false;
        }
        return true;
    }

    private void finishGetLocation(Location location) {
        lastLocation = location;
        // The time is recorded even for a null location, so a failure is also reused within the
        // ONE_MINUTE window.
        lastCheckLocationDate = a_2.J(TimeZone.getDefault());

        if (onFinishGetLocationListener != null)
            onFinishGetLocationListener.onFinishGetLocation(location);

        stopLocationUpdates();
    }

    public static LocationServiceLastLocation getInstance() {
        if (instance == null) {
            instance = new LocationServiceLastLocation();
        }
        return instance;
    }

    private void getUserLocationOnce(Context context, iOnFinishGetLocationListener listener) {
        // Replaces any earlier listener; only the latest caller hears a pending result.
        onFinishGetLocationListener = listener;

        if (lastCheckLocationDate != null) {
            a_2 currentDate = a_2.J(TimeZone.getDefault());
            long diffMs = currentDate.L(lastCheckLocationDate);
            // A recent result, possibly null, is returned at once without a new location request.
            if (diffMs < ONE_MINUTE) {
                listener.onFinishGetLocation(lastLocation);
                return;
            }
        }
        startLocationUpdates(context);
    }

    private void onLastLocationResult(Context context, iOnFinishGetLocationListener listener, Location location) {
        if (location != null) {
            listener.onFinishGetLocation(location);
        } else {
            getUserLocationOnce(context, listener);
        }
    }

    @SuppressLint("VisibleForTests")
    private void startLocationUpdates(Context context) {
        // Failures are reported as null through finishGetLocation so the listener is always
        // called.
        if (!checkPlayServices(context)) {
            finishGetLocation(null);
            return;
        }
        if (fusedLocationClient == null) {
            fusedLocationClient = new c6.a_2(context);
        }

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.z = true;
        mLocationRequest.E0(100);
        mLocationRequest.D0(1000L);
        LocationRequest.F0(1000L);
        mLocationRequest.u = true;
        mLocationRequest.t = 1000L;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            finishGetLocation(null);
            return;
        }
        // Callbacks are delivered on the main thread.
        fusedLocationClient.e(mLocationRequest, locationCallback, Looper.getMainLooper());
    }

    private void stopLocationUpdates() {
        if (fusedLocationClient != null) {
            fusedLocationClient.d(locationCallback);
        }
    }

    /**
     * Tries the last known location first and falls back to an active single-fix request when it
     * is null.
     */
    public void getUserLastLocationOnce(Context context, iOnFinishGetLocationListener listener) {
        c6.a_2 fusedLocationClient1 = new c6.a_2(context);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onFinishGetLocation(null);
        }

        // request the last known location
        q_2.a_2 lastLocationCall = new q_2.a_2<>();
        lastLocationCall.a = new r(3, fusedLocationClient1);
        lastLocationCall.d = 2414;
        b0_2<Location> locationResult = fusedLocationClient1.c(0, lastLocationCall.a());
        locationResult.e(n_2.a, location -> onLastLocationResult(context, listener, location));
    }
}
