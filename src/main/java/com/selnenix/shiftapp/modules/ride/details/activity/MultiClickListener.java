/*
 * Click listener that carries four untyped arguments whose types depend on kind. onClick casts
 * them and passes them, with the clicked view, to one of three static handlers.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.model.entities.iBaseRide;
import com.selnenix.shiftapp.model.response.ride_details.Accompany;
import com.selnenix.shiftapp.modules.login.model.GotOnRidePolicy;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.rides.model.Ride;

import java.util.Map;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * Kind 0 expects RideDetailsActivity, Accompany, Map, iBaseRide; kind 1 expects
     * RideListAdapter, Long, Integer, Dialog; other kinds expect RideListAdapter, GotOnRidePolicy,
     * Ride, Ride.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public MultiClickListener(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The arguments are reordered here, with fourthArg passed first and firstArg
                // fourth, so the constructor order is not the call order.
                RideDetailsActivity.callStartTracking(view, (iBaseRide) fourthArg,
                        (Accompany) secondArg, (RideDetailsActivity) firstArg, (Map) thirdArg);
                return;
            case 1:
                RideListAdapter.onCancelReportConfirmed((RideListAdapter) firstArg, (Long) secondArg,
                        (Integer) thirdArg, (Dialog) fourthArg, view);
                return;
            default:
                // Any kind other than 0 or 1 lands here.
                RideListAdapter.onCheckInCancelClicked((RideListAdapter) firstArg, (GotOnRidePolicy) secondArg,
                        (Ride) thirdArg, (Ride) fourthArg, view);
        }
    }
}
