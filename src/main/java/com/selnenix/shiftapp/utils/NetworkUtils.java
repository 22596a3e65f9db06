package com.selnenix.shiftapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system whether the device has a network connection, and of which kind.
 */
public class NetworkUtils {

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static NetworkUtils networkUtils;

    private NetworkUtils() {
    }

    public static NetworkUtils getInstance() {
        if (networkUtils == null) {
            networkUtils = new NetworkUtils();
        }
        return networkUtils;
    }

    /**
     * True only when a network is connected, not merely connecting.
     */
    public boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * TYPE_NOT_CONNECTED (0) without a connected network, TYPE_WIFI for Wi-Fi and TYPE_MOBILE for
     * any other connected network.
     */
    @SuppressWarnings("deprecation")
    public int getNetworkStatus(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }
}
