package com.selnenix.shiftapp.core.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServers;

/**
 * Jobs of push messages, signed in with phone and code: Firebase delivers a message to the app's
 * messaging service, which hands it to ShiftNotificationsHandler (a ride change posts a
 * notification), and a new push token goes to the backend; a tap on the notification opens the
 * ride that the push names, through the start-up screens, switching customer first.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void aRideChangePushPostsItsNotificationAndANewTokenReachesTheBackend() throws Exception {
        app.logIn("0501111111");
        deliver("NotificationTypeId", "0", "CustomerId", "1", "RoleId", "16", "RouteId", "11", "RideId", rideId(11),
                "ChangeId", "7", "Date", LocalDate.now().toString(), "message", "Haifa morning in leaves at 07:10");
        assertEquals("Haifa morning in leaves at 07:10", shadowOf(lastNotification()).getContentText());

        messagingService().handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-2"));
        AppTestSupport.waitUntil("the new token at the backend", () -> devicesWithToken("push-token-2") == 1);
    }

    @Test
    public void tappingARideNotificationOpensThatRideAfterSwitchingCustomer() throws Exception {
        app.logIn("0501111111");
        deliver("NotificationTypeId", "0", "CustomerId", "2", "RoleId", "16", "RouteId", "21", "RideId", rideId(21),
                "ChangeId", "7", "Date", LocalDate.now().toString(), "message", "Matam shuttle changed");
        lastNotification().contentIntent.send();
        Activity activity = app.next();
        assertEquals("SplashActivity", activity.getClass().getSimpleName());
        while (!(activity instanceof RideDetailsActivity))
            activity = app.next();
        Activity details = activity;
        AppTestSupport.waitUntil("the ride of the push", () -> AppTestSupport.screen(details).contains("Matam shuttle"));
        assertEquals("Carmel Business Park", com.selnenix.shiftapp.config.AppContext.getInstance().getUserInfo(details).getCustomer().getName());
    }

    /** Firebase's part: a data message comes to the app's messaging service. */
    private static void deliver(String... fields) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < fields.length; i += 2)
            message.putExtra(fields[i], fields[i + 1]);
        messagingService().handleIntent(message);
        AppTestSupport.idle();
    }

    private static ShiftFirebaseMessagingService messagingService() {
        return Robolectric.setupService(ShiftFirebaseMessagingService.class);
    }

    private static Notification lastNotification() {
        List<Notification> posted = shadowOf((NotificationManager) AppTestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertTrue("no notification was posted", !posted.isEmpty());
        return posted.get(posted.size() - 1);
    }

    /** The backend's id of today's ride of a route. */
    private static String rideId(long routeId) {
        return String.valueOf(routeId * 100000 + LocalDate.now().toEpochDay() % 100000);
    }

    private static long devicesWithToken(String token) {
        long n = 0;
        for (JsonObject device : StubServers.store("devices"))
            if (device.has("token") && token.equals(device.get("token").getAsString()))
                n++;
        return n;
    }
}
