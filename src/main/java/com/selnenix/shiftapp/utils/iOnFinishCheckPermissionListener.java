package com.selnenix.shiftapp.utils;

/**
 * Called once the permissions that were asked for are granted.
 */
public interface iOnFinishCheckPermissionListener {

    void onPermissionsGranted();
}
