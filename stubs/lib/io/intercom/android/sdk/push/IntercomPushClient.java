// Stand-in for the Intercom chat SDK, written for this build: would register the push token with the
// chat service, which can't be reached from here, so the token goes nowhere.
package io.intercom.android.sdk.push;

import android.app.Application;

public final class IntercomPushClient {
    public void sendTokenToIntercom(Application application, String token) {
    }
}
