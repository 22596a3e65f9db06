package com.selnenix.shiftapp.modules.ride.list.adapter;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.selnenix.shiftapp.modules.rides.model.Ride;

import n8.e_2;
import n8.w_2;

import v7.c_2;

/**
 * Serves two roles by kind. apply filters rides through RideListAdapter.matchesRide, and f picks
 * AbtRegistrar for 0 and FirebaseInstallationsRegistrar otherwise.
 */
public final class RideFilterRegistrar implements c_2, e_2 {
    public final int kind;

    public RideFilterRegistrar(int i) {
        this.kind = i;
    }

    @Override
    public boolean apply(Object o) {
        // A non-Ride argument throws ClassCastException.
        return RideListAdapter.matchesRide(this.kind, (Ride) o);
    }

    @Override
    public Object f(w_2 w) {
        switch (this.kind) {
            case 0:
                return AbtRegistrar.a(w);
            default:
                return FirebaseInstallationsRegistrar.a(w);
        }
    }
}
