/*
 * Runs on the IntentService worker thread to fetch a GCM registration token for the sender id held
 * in resources, store it through SPManager, and subscribe that token to every topic in TOPICS.
 * onHandleIntent drives the fixed order of token, then storage, then subscription, so a stored
 * token survives a later subscription failure. Any exception from these steps is caught and only
 * logged under TAG.
 */
package com.selnenix.shiftapp.general.GCM;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.SPManager;

import java.io.IOException;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

public class RegIntentService extends IntentService {
    private static final String TAG = "shift";
    /**
     * Topic names without their prefix; subscribeTopics adds "/topics/", so "global" is sent as
     * "/topics/global".
     */
    private static final String[] TOPICS = {"global"};

    public RegIntentService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.instance;
        GcmPubSub pubSub2;
        // lazily create the shared pub/sub instance
        synchronized (GcmPubSub.class) {
            // The null check and creation both happen under the class lock, so two threads
            // entering at once still end up sharing one GcmPubSub.
            if (GcmPubSub.instance == null) {
                InstanceID.getInstance(this);
                GcmPubSub.instance = new GcmPubSub(this);
            }
            pubSub2 = GcmPubSub.instance;
        }
        for (String topic : TOPICS) {
            // Each topic gets the "/topics/" prefix, and the result must match the TOPIC_PATTERN
            // or it is rejected below.
            String topicString = "/topics/" + topic;
            // A null or empty token throws, which onHandleIntent logs, so no topic is
            // subscribed for that run.
            if (token == null || token.isEmpty()) {
                throw new IllegalArgumentException(String.valueOf(token).length() != 0 ? "Invalid appInstanceToken: ".concat(String.valueOf(token)) : new String("Invalid appInstanceToken: "));
            }
            if (topicString == null || !GcmPubSub.TOPIC_PATTERN.matcher(topicString).matches()) {
                throw new IllegalArgumentException(String.valueOf(topicString).length() != 0 ? "Invalid topic name: ".concat(String.valueOf(topicString)) : new String("Invalid topic name: "));
            }
            // The topic also travels in the "gcm.topic" extra of this request.
            Bundle bundle = new Bundle();
            bundle.putString("gcm.topic", topicString);
            // Subscribing is a token request with the registration token as the authorized entity
            // and the topic path as the scope; an IOException here stops the loop, so later topics
            // are skipped.
            pubSub2.instanceId.getToken(token, topicString, bundle);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // A blocking network call, which is possible here because onHandleIntent runs off the
            // main thread; "GCM" is the scope and no extras are sent.
            String registrationToken = InstanceID.getInstance(this).getToken(this.getString(R.string.gcmSenderId), "GCM", null);
            SPManager.getInstance(this.getApplicationContext()).setRegistrationId(registrationToken);
            this.subscribeTopics(registrationToken);
        } catch (Exception e) {
            Log.e(TAG, "GCM registration or topic subscription failed", e);
        }
    }
}
