/*
 * Immutable payload that pairs a device identifier with whether GPS is active on that device.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

public class GpsStateRequest {
    private final String deviceId;
    private final boolean isGpsActive;

    public GpsStateRequest(String deviceId, boolean isGpsActive) {
        this.deviceId = deviceId;
        this.isGpsActive = isGpsActive;
    }
}
