/*
 * Click listener that captures a ride details screen, a ride, an accompany entry and a raw Map
 * when it is built. On each click it hands them, with the clicked view, to
 * RideDetailsActivity.callConfirmTracking.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import android.view.View;

import com.selnenix.shiftapp.model.entities.iBaseRide;
import com.selnenix.shiftapp.model.response.ride_details.Accompany;

import java.util.Map;

public final class AccompanyClickListener implements View.OnClickListener {
    public final RideDetailsActivity activity;
    public final iBaseRide ride;
    public final Accompany accompany;
    public final Map map;

    public AccompanyClickListener(RideDetailsActivity activity, iBaseRide ride, Accompany accompany, Map map) {
        this.activity = activity;
        this.ride = ride;
        this.accompany = accompany;
        this.map = map;
    }

    @Override
    public final void onClick(View view) {
        // The static call takes its arguments in a different order from the constructor.
        RideDetailsActivity.callConfirmTracking(view, ride, accompany, activity, map);
    }
}
