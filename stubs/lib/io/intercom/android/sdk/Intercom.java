// Stand-in for the Intercom chat SDK (not linkable in this build), written for this build. Intercom is
// an outside chat service that can't be reached from here: the client takes every call and sends
// nothing anywhere; no launcher or messenger is shown.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public final class Intercom {
    public enum Visibility { VISIBLE, GONE }

    private static final Intercom CLIENT = new Intercom();

    private Intercom() {
    }

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void registerUnidentifiedUser() {
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public void updateUser(UserAttributes userAttributes) {
    }

    public void setLauncherVisibility(Visibility visibility) {
    }

    public void logout() {
    }

    public void displayMessenger() {
    }

    public void logEvent(String eventName) {
    }
}
