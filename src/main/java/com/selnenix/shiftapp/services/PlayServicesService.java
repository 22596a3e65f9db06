package com.selnenix.shiftapp.services;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Checks that Google Play services are installed and up to date, which the app needs for
 * location, maps and push. When they are not, the screen is asked to show Google's error dialog.
 */
public class PlayServicesService {

    private final Context context;
    private final iPlayServiceCallback callback;

    public interface iPlayServiceCallback {
        void showErrorDialog(GoogleApiAvailability googleAPI, int errorCode);
    }

    public PlayServicesService(Context context, iPlayServiceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * True only when Play services are available. Otherwise the error dialog is requested when the
     * user can resolve the error, and false is returned in either case.
     */
    public boolean init() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                callback.showErrorDialog(googleAPI, result);
            }
            return false;
        }
        return true;
    }

    /**
     * Opens this app's page in the Play Store app, or in the browser when the store is missing.
     */
    public static void openGooglePlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
