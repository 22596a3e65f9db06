package com.selnenix.shiftapp.utils;

import android.location.Location;

/**
 * Receives the device location once it is known; the location is null when none could be had.
 */
public interface iOnFinishGetLocationListener {

    void onFinishGetLocation(Location location);
}
