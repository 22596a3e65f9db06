package com.selnenix.shiftapp.general;

import com.google.android.gms.maps.model.LatLng;

/**
 * Interpolates a position between two positions.
 */

public interface LatLngInterpolator {
    /**
     * Returns the point a fraction of the way from a to b. The animation passes an eased value,
     * normally in 0..1.
     */
    LatLng interpolate(float fraction, LatLng a, LatLng b);

}
