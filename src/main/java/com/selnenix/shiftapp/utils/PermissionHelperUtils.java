/*
 * Holds one lazily created shared instance that passes a one-shot permission result to its
 * listener.
 */
package com.selnenix.shiftapp.utils;

public class PermissionHelperUtils {
    private static PermissionHelperUtils permissionHelperUtils = null;

    private iOnFinishCheckPermissionListener onFinishCheckPermissionListener;

    private PermissionHelperUtils() {
    }

    public static PermissionHelperUtils getInstance() {
        if (permissionHelperUtils == null) {
            permissionHelperUtils = new PermissionHelperUtils();
        }
        return permissionHelperUtils;
    }

    /**
     * Fires the listener once and then clears it, so later calls do nothing while it stays null.
     */
    public void onFinishCheckPermissions() {
        if (onFinishCheckPermissionListener != null) {
            onFinishCheckPermissionListener.onPermissionsGranted();
            onFinishCheckPermissionListener = null;
        }
    }
}
