package com.selnenix.shiftapp.modules.ride.list.adapter;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.selnenix.shiftapp.modules.rides.model.Ride;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.common.base.Predicate;

/**
 * Serves two roles by kind. apply filters rides through RideListAdapter.matchesRide, and create runs
 * the component factory of AbtRegistrar for 0 and of FirebaseInstallationsRegistrar otherwise.
 */
public final class RideFilterRegistrar implements Predicate, ComponentFactory {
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
    public Object create(ComponentContainer w) {
        switch (this.kind) {
            case 0:
                return new AbtRegistrar().getComponents().get(0).getFactory().create(w);
            default:
                return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(w);
        }
    }
}
