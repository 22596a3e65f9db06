/*
 * The token endpoint reply mapped by Gson, with each field bound to its snake_case JSON key.
 */
package com.selnenix.shiftapp.modules.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Token endpoint reply of the identity service (OAuth field names).
 */
public class TokenResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * The OpenID Connect ID token, which is separate from the access token.
     */
    @SerializedName("id_token")
    private String idToken;
    /**
     * Seconds until the access token expires; if the key is missing, the value stays 0.
     */
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
