package com.selnenix.shiftapp.general.GCM;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.SPManager;

import java.io.IOException;

import k5.a_2;
import k5.b_2;

/**
 * Runs on the IntentService worker thread, so the blocking token request and topic subscription
 * stay off the main thread.
 */
public class RegIntentService extends IntentService {
    private static final String TAG = "shift";
    private static final String[] TOPICS = {"global"};

    public RegIntentService() {
        super(TAG);
    }

    private void subscribeTopics(String token) throws IOException {
        a_2 pubSub = a_2.b;
        a_2 pubSub2;
        // lazily create the shared pub/sub instance
        synchronized (a_2.class) {
            if (a_2.b == null) {
                b_2.c(this);
                a_2.b = new a_2(this);
            }
            pubSub2 = a_2.b;
        }
        for (String topic : TOPICS) {
            // Each topic gets the "/topics/" prefix, and the result must match the a_2.c pattern
            // or it is rejected below.
            String topicString = "/topics/" + topic;
            // A null or empty token throws, which onHandleIntent swallows, so no topic is
            // subscribed for that run.
            if (token == null || token.isEmpty()) {
                throw new IllegalArgumentException(String.valueOf(token).length() != 0 ? "Invalid appInstanceToken: ".concat(String.valueOf(token)) : new String("Invalid appInstanceToken: "));
            }
            if (topicString == null || !a_2.c.matcher(topicString).matches()) {
                throw new IllegalArgumentException(String.valueOf(topicString).length() != 0 ? "Invalid topic name: ".concat(String.valueOf(topicString)) : new String("Invalid topic name: "));
            }
            Bundle bundle = new Bundle();
            bundle.putString("gcm.topic", topicString);
            pubSub2.a.c(token, topicString, bundle);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            String registrationToken = l5.a_2.a(this).c(this.getString(R.string.gcmSenderId), "GCM", null);
            // Saved before subscribing, so the token is kept even if the subscription then fails.
            SPManager.getInstance(this.getApplicationContext()).setRegistrationId(registrationToken);
            this.subscribeTopics(registrationToken);
        } catch (Exception e) {}
    }
}
