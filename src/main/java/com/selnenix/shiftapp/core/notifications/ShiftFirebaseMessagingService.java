package com.selnenix.shiftapp.core.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.view.ShiftApplication;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;

/**
 * Receives push messages, which ShiftNotificationsHandler acts on, and push token refreshes, and
 * shares each new token with Intercom, local storage and the backend.
 */
public class ShiftFirebaseMessagingService extends FirebaseMessagingService {

    private static final String FIREBASE_TOKEN_KEY = "fb";
    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    /**
     * The message's data fields, as a bundle, go to the app's push handler.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> field : message.getData().entrySet()) {
            bundle.putString(field.getKey(), field.getValue());
        }
        new ShiftNotificationsHandler().onReceive(this, bundle);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        final IBackendManager backendManager = ShiftApplication.get(this).getBackendManager();
        intercomPushClient.sendTokenToIntercom(getApplication(), token);

        // Stored in the private preferences file "_" under "fb". getToken_2 reads the same file and
        // key.
        SharedPreferences sp = getSharedPreferences("_", Context.MODE_PRIVATE);
        sp.edit().putString(FIREBASE_TOKEN_KEY, token).apply();

        final String authorizationToken = SPManager.getInstance(this).getAuthorization();

        // The backend is told only when a user is logged in. Otherwise only the stored copy is
        // updated.
        if (!authorizationToken.isEmpty()) {
            backendManager.resetPushToken(token, ShiftFirebaseMessagingService::onResetPushTokenFinished);
        }
    }



    /**
     * Named apart from the platform's hidden static Context.getToken(Context), which a method of
     * this name and argument would clash with.
     */
    public static String getToken_2(Context context) {
        SharedPreferences sp = context.getSharedPreferences("_", Context.MODE_PRIVATE);
        // Returns "" until onNewToken has stored a token at least once.
        String token = sp.getString(FIREBASE_TOKEN_KEY, "");
        return token;
    }

    private static void onResetPushTokenFinished(Void response) {
        // Nothing to do
    }
}
