/*
 * Holds whether a not-coming report is active plus a nested limit policy. fill copies both from
 * another instance and updates the nested object in place.
 */
package com.selnenix.shiftapp.modules.login.model;

public class NotComingPolicy {

    private boolean isActive = false;
    private LimitationPolicy limitBeforeRide = new LimitationPolicy();

    public void fill(NotComingPolicy otherNotComingPolicy) {
        if (otherNotComingPolicy == null) {
            return;
        }

        isActive = otherNotComingPolicy.isActive();

        // Re-creates the nested policy if the field was nulled, so fill never calls on null.
        if (limitBeforeRide == null) {
            limitBeforeRide = new LimitationPolicy();
        }

        limitBeforeRide.fill(otherNotComingPolicy.getLimitBeforeRide());
    }

    public LimitationPolicy getLimitBeforeRide() {
        if (limitBeforeRide == null) {
            limitBeforeRide = new LimitationPolicy();
        }

        return limitBeforeRide;
    }

    public boolean isActive() {
        return isActive;
    }

}
