package com.selnenix.shiftapp.modules.monitoring.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.view.ShiftApplication;

/**
 * Reports to the server when the device's location is turned on or off. The backend reads the
 * state itself; a report is sent only when the state differs from the last one reported.
 */
public class GPSStateReceiver extends BroadcastReceiver {

    private Boolean previousGpsState;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The same rule as the backend's report: on only when both providers are on.
        boolean gpsState = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (previousGpsState == null || previousGpsState != gpsState) {
            previousGpsState = gpsState;
            sendGpsState(context);
        }
    }

    public void sendGpsState(Context context) {
        // Both callbacks are empty, so the outcome of a send is ignored here.
        ShiftApplication.get(context).getBackendManager().sendGpsState(new ISendGpsStateListener() {
            @Override
            public void onGpsStateSentSuccess() {
            }

            @Override
            public void onGpsStateSentFailed() {
            }
        });
    }
}
