// Stand-in for Google Cloud Messaging's topic subscriptions (play-services-gcm, not served by any
// registry), written for this build: the shared instance, the pattern topic names must match, and the
// instance ID that subscribes (see InstanceID: no messaging service is reached from here).
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.util.regex.Pattern;

public final class GcmPubSub {
    public static final Pattern TOPIC_PATTERN = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]+");

    public static GcmPubSub instance;

    public final InstanceID instanceId;

    public GcmPubSub(Context context) {
        instanceId = InstanceID.getInstance(context);
    }
}
