/*
 * Grant types whose toString gives lowercase text, for example REFRESH_TOKEN prints as
 * refresh_token, while name() still returns the constant name.
 */
package com.selnenix.shiftapp.modules.login.model;

public enum AuthGrantType {
    AUTHORIZATION_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token"),
    SWITCH_ROLE("switch_role"),
    SWITCH_CHILD("switch_child");

    private final String text;

    AuthGrantType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
