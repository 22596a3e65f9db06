/*
 * Holds active and QR-scan flags plus LimitationPolicy limits before and after a ride. Both limits
 * are created in the constructor and recreated on demand, so the getters never return null.
 */
package com.selnenix.shiftapp.modules.login.model;

public class GotOnRidePolicy {
    private LimitationPolicy limitBeforeRide;
    private LimitationPolicy limitAfterRide;
    private boolean isActive = false;
    private boolean isQrScanActive = false;

    public GotOnRidePolicy() {
        this.limitBeforeRide = new LimitationPolicy();
        this.limitAfterRide = new LimitationPolicy();
    }

    /**
     * A null source leaves this object unchanged. Otherwise both flags are copied and each limit
     * is filled in place, so existing LimitationPolicy references stay valid. The source's getters
     * never return null, so each nested fill copies real values.
     */
    public void fill(GotOnRidePolicy gotOnRidePolicy) {
        if (gotOnRidePolicy == null) {
            return;
        }
        this.isActive = gotOnRidePolicy.isActive();
        this.isQrScanActive = gotOnRidePolicy.isQRScanActive();
        if (this.limitBeforeRide == null) {
            this.limitBeforeRide = new LimitationPolicy();
        }
        this.limitBeforeRide.fill(gotOnRidePolicy.getLimitBeforeRide());
        if (this.limitAfterRide == null) {
            this.limitAfterRide = new LimitationPolicy();
        }
        this.limitAfterRide.fill(gotOnRidePolicy.getLimitAfterRide());
    }

    public LimitationPolicy getLimitBeforeRide() {
        if (this.limitBeforeRide == null) {
            this.limitBeforeRide = new LimitationPolicy();
        }
        return this.limitBeforeRide;
    }

    public LimitationPolicy getLimitAfterRide() {
        if (this.limitAfterRide == null) {
            this.limitAfterRide = new LimitationPolicy();
        }
        return this.limitAfterRide;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public boolean isQRScanActive() {
        return this.isQrScanActive;
    }
}
