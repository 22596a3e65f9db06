/*
 * Logs an analytics event whenever a connectivity-change broadcast arrives. A network status of 0
 * is recorded as connection down, and any other value as connection up.
 */
package com.selnenix.shiftapp.modules.network.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.utils.NetworkUtils;

public class NetworkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The status is queried before the action check, so other actions still trigger the lookup
        // but record nothing.
        int status = NetworkUtils.getInstance().getNetworkStatus(context);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            if (status == 0)
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.DIAGNOSTIC_INTERNET_CONNECTION_DOWN);
            else
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.DIAGNOSTIC_INTERNET_CONNECTION_UP);
        }
    }
}
