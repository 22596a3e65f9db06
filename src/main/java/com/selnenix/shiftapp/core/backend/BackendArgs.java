/*
 * Holds fixed OAuth authorization-request values: the authorize endpoint path, the code response
 * type, the body response mode, the requested scopes and the S256 PKCE challenge method.
 */
package com.selnenix.shiftapp.core.backend;

public class BackendArgs {

    // Client application constants
    public static final String AUTH_ENDPOINT = "connect/authorize";
    public static final String OAUTH_RESPONSE_TYPE = "code";
    public static final String OAUTH_RESPONSE_MODE = "body";
    public static final String OAUTH_SCOPE = "openid shift_mobile_api offline_access";
    public static final String OAUTH_CODE_CHALLENGE_METHOD = "S256";
}
