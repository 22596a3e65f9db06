/*
 * Immutable request describing the device being registered: a token, app and platform versions, a
 * numeric platform code and the device model, all fixed at construction and exposed only through
 * getters.
 */
package com.selnenix.shiftapp.modules.login.model;

public class RegisterMobileRequest {

    public RegisterMobileRequest(String token, String appVersion, String platformVersion, int platform, String deviceModel) {
        this.token = token;
        this.appVersion = appVersion;
        this.platformVersion = platformVersion;
        this.platform = platform;
        this.deviceModel = deviceModel;
    }

    private final String token;
    private final String appVersion;
    private final String platformVersion;
    /**
     * Kept as the int the caller passed; this class does not check it.
     */
    private final int platform;
    private final String deviceModel;


    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getPlatform() {
        return platform;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public String getToken() {
        return token;
    }
}
