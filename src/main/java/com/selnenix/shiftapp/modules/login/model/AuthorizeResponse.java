/*
 * Carries one code string; getCode returns null if the field was never assigned.
 */
package com.selnenix.shiftapp.modules.login.model;

public class AuthorizeResponse {
    private String code;

    public String getCode() {
        return this.code;
    }
}
