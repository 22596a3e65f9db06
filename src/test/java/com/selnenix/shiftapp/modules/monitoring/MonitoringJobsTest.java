package com.selnenix.shiftapp.modules.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.core.notifications.ShiftFirebaseMessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubserver.StubServers;

/**
 * Live location monitoring, signed in as the driver of a ride that starts within the hour: Home's
 * resume fetches the monitoring tasks and starts MonitoringService in the foreground; the phone's
 * position, its battery level and GPS state reach the backend; a stop push ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void aDriversRideSendsThePhonesPositionBatteryAndGpsStateUntilItStops() {
        app.logIn("0503333333");
        Intent start = startedService(MonitoringService.class);
        // The system runs the started service and lists it as running.
        Robolectric.buildService(MonitoringService.class, start).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(AppTestSupport.app(), MonitoringService.class);
        shadowOf((ActivityManager) AppTestSupport.app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));

        // The phone's GPS reports a position a moment after the service asked for updates.
        timePasses(Duration.ofSeconds(1));
        LocationManager locationManager = (LocationManager) AppTestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.7940);
        fix.setLongitude(34.9896);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // The ride's interval (30 s) comes round with the position.
        timePasses(Duration.ofSeconds(31));
        AppTestSupport.waitUntil("the phone's position at the backend", () -> StubServers.store("coordinates").size() > 0);
        JsonObject coordinate = StubServers.store("coordinates").get(0);
        assertEquals(32.7940, coordinate.get("Latitude").getAsDouble(), 1e-6);
        long rideId = coordinate.get("RideId").getAsLong();

        AppTestSupport.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 8).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppTestSupport.app().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        AppTestSupport.waitUntil("the battery level and GPS state, at the start and on each change",
                () -> logs("/api/Mobile/Monitoring/BatteryLevel") == 2 && logs("/api/Mobile/Monitoring/GpsState") == 2);

        Intent stop = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("NotificationTypeId", "22").putExtra("RideId", String.valueOf(rideId));
        Robolectric.setupService(ShiftFirebaseMessagingService.class).handleIntent(stop);
        AppTestSupport.waitUntil("the stop at the backend", () -> StubServers.store("stoppedMonitoring").size() == 1);
        assertEquals(rideId, StubServers.store("stoppedMonitoring").get(0).get("rideId").getAsLong());
    }

    @Test
    public void aStopPushBeforeTheServiceRunsEndsTheRideAtOnce() {
        app.logIn("0503333333");
        startedService(MonitoringService.class);
        long rideId = MonitoringService.getMonitoring(AppTestSupport.app()).keySet().iterator().next();
        // The system has not run the service yet, so it is not listed as running.
        Intent stop = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("NotificationTypeId", "22").putExtra("RideId", String.valueOf(rideId));
        Robolectric.setupService(ShiftFirebaseMessagingService.class).handleIntent(stop);
        AppTestSupport.waitUntil("the stop at the backend", () -> StubServers.store("stoppedMonitoring").size() == 1);
        assertEquals(rideId, StubServers.store("stoppedMonitoring").get(0).get("rideId").getAsLong());
        assertTrue(MonitoringService.getMonitoring(AppTestSupport.app()).isEmpty());
    }

    /** The phone's clock moves on by time, a frame at a time (the screens lay out once a frame). */
    private static void timePasses(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private static Intent startedService(Class<?> service) {
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil(service.getSimpleName() + " started", () -> {
            for (Intent intent; (intent = shadowOf(AppTestSupport.app()).getNextStartedService()) != null; )
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName()))
                    started[0] = intent;
            return started[0] != null;
        });
        return started[0];
    }

    private static long logs(String path) {
        long n = 0;
        for (JsonObject entry : StubServers.store("logs"))
            if (path.equalsIgnoreCase(entry.get("path").getAsString()))
                n++;
        return n;
    }
}
