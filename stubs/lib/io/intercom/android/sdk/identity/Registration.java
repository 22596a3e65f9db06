// Stand-in for the Intercom chat SDK, written for this build: who a user is for the chat service.
package io.intercom.android.sdk.identity;

public final class Registration {
    private final String userId;

    private Registration(String userId) {
        this.userId = userId;
    }

    public static Registration create() {
        return new Registration(null);
    }

    public Registration withUserId(String userId) {
        return new Registration(userId);
    }
}
