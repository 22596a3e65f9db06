package com.selnenix.shiftapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.view.activities.informational_activities.GpsTurnOnActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.LocationPermissionActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.PermissionsTurnOnActivity;

/**
 * Makes sure the app can read the device location: first the location permission, then (Android
 * 10 and later) the background location permission, then that location is turned on. Each missing
 * step opens its explanation page and stops; the check starts again once a permission is granted,
 * and ends in onFinishCheckLocation once location is on.
 */
public class GpsUtils {

    private static GpsUtils gpsUtils;

    private iFinishTaskListener onFinishCheckLocationListener;

    private GpsUtils() {
    }

    public static GpsUtils getInstance() {
        if (gpsUtils == null) {
            gpsUtils = new GpsUtils();
        }
        return gpsUtils;
    }

    /**
     * Nothing is checked while the user has turned location off in the app's settings. listener
     * may be null; it replaces any listener of an earlier check.
     */
    public void startCheckLocation(Context context, Activity activity, iFinishTaskListener listener) {
        if (!SPManager.getInstance(context).getIsLocationOn()) {
            return;
        }
        onFinishCheckLocationListener = listener;

        if (!isLocationPermissionGranted(context)) {
            activity.startActivity(LocationPermissionActivity.newIntent(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                    Common.PermissionsNames.MY_PERMISSIONS_LOCATION, getDenyMessage(context)));
            return;
        }
        if (!isBackgroundLocationPermissionGranted(context)) {
            activity.startActivity(LocationPermissionActivity.newIntent(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Common.PermissionsNames.MY_PERMISSIONS_BACKGROUND_LOCATION, getDenyMessage(context)));
            return;
        }

        // Asks Play services whether location is on. When it is off, the failure carries the
        // resolution that GpsTurnOnActivity starts.
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                .build();
        LocationServices.getSettingsClient(activity)
                .checkLocationSettings(settingsRequest)
                .addOnSuccessListener(response -> onFinishCheckLocation())
                .addOnFailureListener(e -> onLocationSettingsFailure(this, context, e));
    }

    /**
     * Location is on: the listener of the current check is told once.
     */
    public void onFinishCheckLocation() {
        if (onFinishCheckLocationListener != null) {
            iFinishTaskListener listener = onFinishCheckLocationListener;
            onFinishCheckLocationListener = null;
            listener.onFinishTask();
        }
    }

    /**
     * Only a failure the user can resolve (location is off) opens GpsTurnOnActivity; any other
     * failure leaves the check unfinished.
     */
    public static void onLocationSettingsFailure(GpsUtils gpsUtils, Context context, Exception exception) {
        if (exception instanceof ResolvableApiException) {
            context.startActivity(GpsTurnOnActivity.newIntent(context, ((ResolvableApiException) exception).getResolution()));
        }
    }

    /**
     * Both location permissions that the check asks for: the pages that ask close once they are
     * granted.
     */
    public boolean isPermissionGranted(Context context) {
        return isLocationPermissionGranted(context) && isBackgroundLocationPermissionGranted(context);
    }

    private boolean isLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Before Android 10 the location permission also covers the background.
     */
    public boolean isBackgroundLocationPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with the permission's code.
     */
    public void requestPermissionLocation(Activity activity, String permission, Common.PermissionsNames permissionsName) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionsName.getValue());
    }

    public void checkDenyPermissionLocation(Activity activity) {
        checkDenyPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                Common.PermissionsNames.MY_PERMISSIONS_LOCATION, getDenyMessage(activity));
    }

    public void checkDenyPermissionBackgroundLocation(Activity activity) {
        checkDenyPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Common.PermissionsNames.MY_PERMISSIONS_BACKGROUND_LOCATION, getDenyMessage(activity));
    }

    /**
     * After a denial: while the system may still ask again the retry page asks again, once the
     * user chose "never ask again" it sends the user to the app's settings page.
     */
    public void checkDenyPermission(Activity activity, String permission, Common.PermissionsNames permissionsName, String message) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showPageTurnOnPermissions(activity, PermissionsTurnOnActivity.OnClickTurnOnButtonTypes.RequestPermissionOneMoreTime,
                    permission, permissionsName, message);
        } else {
            showPageTurnOnPermissions(activity, PermissionsTurnOnActivity.OnClickTurnOnButtonTypes.NavigateSettingsPermissions,
                    permission, permissionsName, message);
        }
    }

    public void showPageTurnOnPermissions(Activity activity, PermissionsTurnOnActivity.OnClickTurnOnButtonTypes onClickTypes,
                                          String permission, Common.PermissionsNames permissionsName, String message) {
        activity.startActivity(PermissionsTurnOnActivity.newIntent(activity, onClickTypes, permission, permissionsName, message));
    }

    /**
     * Offers the apps that can navigate to the point, such as maps or Waze.
     */
    public static void openNavigation(Context context, double lat, double lng) {
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String getDenyMessage(Context context) {
        return context.getString(R.string.message_request_permission_location, context.getString(R.string.app_name));
    }
}
