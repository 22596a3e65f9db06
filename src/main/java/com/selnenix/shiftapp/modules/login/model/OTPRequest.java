/*
 * Immutable request carrying a phone number and app hash; Gson writes them under the JSON keys
 * Phone and AppHash.
 */
package com.selnenix.shiftapp.modules.login.model;

import com.google.gson.annotations.SerializedName;

public class OTPRequest {

    public OTPRequest(String phone, String appHash) {
        this.phone = phone;
        this.appHash = appHash;
    }

    @SerializedName("Phone")
    private final String phone;

    @SerializedName("AppHash")
    private final String appHash;

    public String getAppHash() {
        return appHash;
    }

    public String getPhone() {
        return phone;
    }

}
