/*
 * Pairs a device id with a push token in an immutable object built once through the constructor.
 */
package com.selnenix.shiftapp.model.request;

public class ResetPushTokenRequest {
    private static final int platform = 0; //0:Android
    private final String deviceId;
    private final String token;

    public ResetPushTokenRequest(String deviceId, String token) {

        this.deviceId = deviceId;
        this.token = token;
    }
}
