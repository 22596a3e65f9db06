package com.selnenix.shiftapp.modules.ride.list.fragment;

import com.selnenix.shiftapp.model.response.ride_info.UpdateRideStatus;

import org.json.JSONObject;

/**
 * Action 0 needs a RideListFragment target with an UpdateRideStatus argument. Other values need
 * a RideListFragment with a JSONObject. A mismatch throws ClassCastException.
 */
public final class RideListUpdateRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public RideListUpdateRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                RideListFragment.updateRideStatus((RideListFragment) this.target, (UpdateRideStatus) this.argument);
                return;
            default:
                RideListFragment.handleJoinRideQrResult((RideListFragment) this.target, (JSONObject) this.argument);
                return;
        }
    }
}
