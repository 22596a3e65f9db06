/*
 * Read-only holder of an OTP reply's expiredIn value; this class never assigns it.
 */
package com.selnenix.shiftapp.modules.login.model;

public class OTPResponse {
    private long expiredIn;

    public long getExpiredIn() {
        return expiredIn;
    }
}
