// Stand-in for the Intercom chat SDK (not linkable in this build), written for this build. Intercom is
// an outside chat service that can't be reached from here: the client takes every call and sends
// nothing anywhere; no launcher or messenger is shown. It keeps the events it was given to send and
// counts the requests to show the messenger, from initialize on, for a look from the tests.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.List;

public final class Intercom {
    public enum Visibility { VISIBLE, GONE }

    private static final Intercom CLIENT = new Intercom();

    private final List<String> loggedEvents = new ArrayList<>();
    private int messengerRequests;

    private Intercom() {
    }

    public static void initialize(Application application, String apiKey, String appId) {
        CLIENT.loggedEvents.clear();
        CLIENT.messengerRequests = 0;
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

    public synchronized void displayMessenger() {
        messengerRequests++;
    }

    public synchronized void logEvent(String eventName) {
        loggedEvents.add(eventName);
    }

    /** The events given to logEvent since initialize, oldest first. */
    public synchronized List<String> loggedEvents() {
        return new ArrayList<>(loggedEvents);
    }

    /** How often displayMessenger was called since initialize. */
    public synchronized int messengerRequests() {
        return messengerRequests;
    }
}
