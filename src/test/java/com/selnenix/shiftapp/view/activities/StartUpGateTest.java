/*
 * Sets environment values through StubServers before app.launch(), then takes the first activity
 * the launch opens with app.next() and checks its class, using the screen text as the failure
 * message. The update tests then tap a button and use assertStoreOpened to read the next started
 * intent. Each test starts from a fresh app given by the rule, so the values set in one test do
 * not reach another.
 */
package com.selnenix.shiftapp.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.login.activity.AutoLoginActivity;
import com.selnenix.shiftapp.modules.login.activity.LoginActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.ForceUpdateActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.MaintenanceActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.NoConnectionActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.UpdateAvailableActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

/**
 * Job 1, the start-up gate: SplashActivity loads the environments list from the backend stand-in
 * and routes by the active environment, maintenance first, then the minimum version, then the
 * advertised version; with no network it stops at the no-connection page. (The way on through
 * AutoLoginActivity to Home for a stored session is job 2's test.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpGateTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void maintenanceComesBeforeAForcedUpdate() {
        // Both maintenance and a minimum version above the app are set at once, so the page that
        // opens shows which check comes first.
        StubServers.setEnvironment("maintenance_mode", true);
        StubServers.setEnvironment("android_min_supported_version", "99.0");
        app.launch();
        Activity wall = app.next();
        assertTrue(AppTestSupport.screen(wall), wall instanceof MaintenanceActivity);
    }

    @Test
    public void minimumVersionAboveTheAppsForcesTheUpdateInTheStore() {
        // Only the minimum version decides the forced update here; the test expects "1.0.1" to be
        // above the installed version.
        StubServers.setEnvironment("android_min_supported_version", "1.0.1");
        StubServers.setEnvironment("android_app_version", "1.0.1");
        app.launch();
        Activity wall = app.next();
        assertTrue(AppTestSupport.screen(wall), wall instanceof ForceUpdateActivity);
        AppTestSupport.tap(wall.findViewById(R.id.update_btn));
        assertStoreOpened(wall);
    }

    @Test
    public void newerVersionOffersTheStoreOrContinuesToLogin() {
        StubServers.setEnvironment("android_app_version", "1.1");
        app.launch();
        Activity offer = app.next();
        assertTrue(AppTestSupport.screen(offer), offer instanceof UpdateAvailableActivity);
        AppTestSupport.tap(offer.findViewById(R.id.update_btn));
        assertStoreOpened(offer);
        // Tapping update must also finish the offer page, not just open the store.
        assertTrue(offer.isFinishing());

        // Back from the store without updating: the app asks again, and Continue goes on to log in.
        app.launch();
        offer = app.next();
        assertTrue(AppTestSupport.screen(offer), offer instanceof UpdateAvailableActivity);
        AppTestSupport.tap(offer.findViewById(R.id.continue_btn));
        // Continue goes through AutoLoginActivity, and, with no sign-in made in this test, on to
        // LoginActivity.
        assertTrue(app.next() instanceof AutoLoginActivity);
        assertTrue(app.next() instanceof LoginActivity);
    }

    @Test
    public void withoutNetworkTheNoConnectionPageOpens() {
        ConnectivityManager connectivity = (ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadowed ConnectivityManager reports no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.launch();
        Activity page = app.next();
        assertTrue(AppTestSupport.screen(page), page instanceof NoConnectionActivity);
    }

    private static void assertStoreOpened(Activity from) {
        Intent store = shadowOf(from).getNextStartedActivity();
        // String.valueOf turns missing data into "null", so a link-less intent fails as a
        // mismatch. An intent that was never started still throws on getData.
        assertEquals("market://details?id=" + from.getPackageName(), String.valueOf(store.getData()));
    }
}
