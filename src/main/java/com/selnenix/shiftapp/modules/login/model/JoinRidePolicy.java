/*
 * Holds an active flag, a QR-scan flag and a single before-ride LimitationPolicy, which the
 * constructor, fill and the getter keep non-null.
 */
package com.selnenix.shiftapp.modules.login.model;

public class JoinRidePolicy {
    private LimitationPolicy limitBeforeRide;
    private boolean isActive = false;
    private boolean isQrScanActive = false;

    public JoinRidePolicy() {
        this.limitBeforeRide = new LimitationPolicy();
    }

    /**
     * Ignores a null source; otherwise copies both flags and fills the existing limit in place
     * rather than replacing it.
     */
    public void fill(JoinRidePolicy joinRidePolicy) {
        if (joinRidePolicy == null) {
            return;
        }
        this.isActive = joinRidePolicy.isActive();
        this.isQrScanActive = joinRidePolicy.isQrScanActive();
        if (this.limitBeforeRide == null) {
            this.limitBeforeRide = new LimitationPolicy();
        }
        this.limitBeforeRide.fill(joinRidePolicy.getLimitBeforeRide());
    }

    public boolean isQrScanActive() {
        return this.isQrScanActive;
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
