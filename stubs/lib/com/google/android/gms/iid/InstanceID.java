// Stand-in for Google Cloud Messaging's instance ID (play-services-iid, not served by any registry),
// written for this build. Tokens come from Google's messaging service, which can't be reached from
// here, so every token request fails with an IOException.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public final class InstanceID {
    private static InstanceID instance;

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    /** A token for the authorized entity and scope (a sender id and "GCM", or a token and a topic). */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        throw new IOException("No cloud messaging service in this build");
    }
}
