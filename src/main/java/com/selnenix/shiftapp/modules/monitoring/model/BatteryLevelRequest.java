/*
 * Immutable payload that pairs a device identifier with a battery level reading.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

public class BatteryLevelRequest {
    private final String deviceId;
    private final int batteryLevel;

    public BatteryLevelRequest(String deviceId, int batteryLevel) {
        this.deviceId = deviceId;
        this.batteryLevel = batteryLevel;
    }
}
