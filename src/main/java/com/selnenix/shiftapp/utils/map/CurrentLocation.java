/*
 * Listens to the Android LocationManager and pushes each position to an iMapMvpView as a
 * current-location marker. The constructor starts listening right away. startLocationListener does
 * nothing without both permissions; with them it picks a provider, subscribes with no minimum time
 * or distance, seeds the position from the most accurate cached fix and draws it.
 * onLocationChanged replaces the stored position and redraws, and stopLocationListener
 * unsubscribes.
 */
package com.selnenix.shiftapp.utils.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.here.sdk.core.GeoCoordinates;
import com.selnenix.shiftapp.view.mvpview.iMapMvpView;

import androidx.core.content.ContextCompat;

import java.util.List;

public class CurrentLocation implements LocationListener {
    private String provider;
    private final Context context;
    private LocationManager locationManager;
    private final iMapMvpView view;
    private Location location;

    public CurrentLocation (Context context, iMapMvpView view){
        this.context = context;
        this.view = view;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        startLocationListener();
    }

    /**
     * Among enabled providers, keeps the cached fix with the smallest accuracy radius (the most
     * precise one); returns null when no provider has a fix.
     */
    private Location getLastKnownLocation(){
        Location bestLocation = null;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Prefers GPS, then network, and falls back to GPS even when neither is enabled.
     */
    private void getProvider(){
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            provider = LocationManager.GPS_PROVIDER;
        else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            provider = LocationManager.NETWORK_PROVIDER;
        else
            provider = LocationManager.GPS_PROVIDER;
    }

    /**
     * Returns null until a fix exists, so the view receives null coordinates in that case.
     */
    public GeoCoordinates getGeoCoordinates(){
        if (location != null)
            return new GeoCoordinates(location.getLatitude(),location.getLongitude());
        else
            return null;

    }

    public Location getLocation() {
        return location;
    }

    public void startLocationListener(){
        // Both fine and coarse location permissions are required
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // If a permission is missing, nothing is registered, so this method has to be called
            // again once permission is granted.
            return;
        }
        getProvider();
        // Minimum time 0 and distance 0 ask for every update the provider produces.
        locationManager.requestLocationUpdates(provider,0,0, this);
        this.location = getLastKnownLocation();
        // May pass null coordinates and location when no cached fix was found.
        view.setCurrentLocationMarker(getGeoCoordinates(), getLocation());
    }

    public void stopLocationListener(){
        locationManager.removeUpdates(this);
    }


    @Override
    public void onLocationChanged(final Location location) {
        // The parameter shadows the field, so this.location is needed to store it.
        this.location = location;
        view.setCurrentLocationMarker(getGeoCoordinates(), location);
    }

    @Override
    public void onProviderDisabled(String provider){}

    @Override
    public void onProviderEnabled(String provider){}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras){}

}
