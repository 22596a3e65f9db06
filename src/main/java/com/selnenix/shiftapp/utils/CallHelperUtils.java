/*
 * Places a phone call to a number once the call permission is held. Call logs an analytics event,
 * then asks the shared singleton whether a permission request is now pending. If one is, the dial
 * waits as a stored listener until onFinishCheckPermissions runs it; otherwise performCall dials
 * at once. Only one listener is held, so a newer Call replaces an older pending one, and
 * performCall checks the permission again before starting ACTION_CALL.
 */
package com.selnenix.shiftapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class CallHelperUtils {

    /**
     * Set on every permission check, even when no request is made, and cleared once
     * onFinishCheckPermissions runs it.
     */
    private iOnFinishCheckPermissionListener onFinishCheckPermissionListener;
    private static CallHelperUtils callHelperUtils;
    private CallHelperUtils() {

    }

    public static CallHelperUtils getInstance() {
        if (callHelperUtils == null) {
            callHelperUtils = new CallHelperUtils();
        }

        return callHelperUtils;
    }

    /**
     * Returns true only when a permission request was just sent and the dial must wait. Returns
     * false when the permission is held, the device is below API 23, or never-ask-again is
     * reported; in that last case the dial that follows does nothing.
     */
    private boolean isRequestPhonePermissionsOneMoreTime(final Activity activity, iOnFinishCheckPermissionListener iOnFinishCheckPermissionListener) {
        this.onFinishCheckPermissionListener = iOnFinishCheckPermissionListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // the "never ask again" flash is not set, try to request permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                        Common.PermissionsNames.MY_PERMISSIONS_CALL.getValue());
                return true;
            } else {
                if (BaseActivity.neverAskAgainSelected(activity, Manifest.permission.CALL_PHONE)) {
                    return false;
                }
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                        Common.PermissionsNames.MY_PERMISSIONS_CALL.getValue());
                return true;

            }

        }
        return false;
    }

    public static void Call(Context context, String phone) {

        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_CALL);

        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        if (getInstance().isRequestPhonePermissionsOneMoreTime(((Activity) context), () -> getInstance().performCall(context, phone))) {
            //it waiting for ask permission

        } else {
            // permission already taken , call immediately
            getInstance().performCall(context, phone);
        }
    }

    /**
     * Runs the pending dial once and then clears it; with nothing pending it does nothing.
     */
    public void onFinishCheckPermissions() {
        if (onFinishCheckPermissionListener != null) {
            onFinishCheckPermissionListener.onPermissionsGranted();
            onFinishCheckPermissionListener = null;
        }
    }


    private void performCall(Context context, String phone) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone));
            // A refused permission ends the attempt here, with no call and no error.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            activityException.printStackTrace();
        }

    }

    /**
     * Static bridge from the lambda group: the call that waited for the phone permission.
     */
    public static void dialNumber(Context context, String phone) {
        getInstance().performCall(context, phone);
    }
}
