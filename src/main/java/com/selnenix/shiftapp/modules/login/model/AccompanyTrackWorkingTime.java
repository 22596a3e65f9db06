/*
 * Holds an active flag and two LimitationPolicy limits, one before and one after a ride. Both
 * limits are created in the constructor and recreated on demand in fill and the getters, so they
 * are never returned as null.
 */
package com.selnenix.shiftapp.modules.login.model;

public class AccompanyTrackWorkingTime {
    private LimitationPolicy limitAfterRide;
    private LimitationPolicy limitBeforeRide;
    private boolean isActive = false;

    public AccompanyTrackWorkingTime() {
        this.limitBeforeRide = new LimitationPolicy();
        this.limitAfterRide = new LimitationPolicy();
    }

    /**
     * A null source changes nothing. Otherwise the flag is copied and each limit is filled in
     * place, so LimitationPolicy objects already handed out keep their identity and show the
     * copied values.
     */
    public void fill(AccompanyTrackWorkingTime newItem) {
        if (newItem == null) {
            return;
        }
        this.isActive = newItem.isActive();
        if (this.limitBeforeRide == null) {
            this.limitBeforeRide = new LimitationPolicy();
        }
        this.limitBeforeRide.fill(newItem.getLimitBeforeRide());
        if (this.limitAfterRide == null) {
            this.limitAfterRide = new LimitationPolicy();
        }
        this.limitAfterRide.fill(newItem.getLimitAfterRide());
    }

    public LimitationPolicy getLimitAfterRide() {
        if (this.limitAfterRide == null) {
            this.limitAfterRide = new LimitationPolicy();
        }
        return this.limitAfterRide;
    }

    public LimitationPolicy getLimitBeforeRide() {
        if (this.limitBeforeRide == null) {
            this.limitBeforeRide = new LimitationPolicy();
        }
        return this.limitBeforeRide;
    }

    public boolean isActive() {
        return this.isActive;
    }
}
