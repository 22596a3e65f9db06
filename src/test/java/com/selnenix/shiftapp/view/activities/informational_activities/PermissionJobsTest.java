/*
 * Walks the permission pages the app opens, answering the system requests by hand through
 * Robolectric's shadows. The first test signs in by code, expects Home and then the location page.
 * It grants fine location, refuses background location on a second location page, and checks that
 * the turn-on page opens the app's details settings. The second test sets the manufacturer and the
 * clock before launch and checks the autostart page and the activity its positive button opens.
 * answer() holds the shared tap, check, grant and deliver sequence.
 */
package com.selnenix.shiftapp.view.activities.informational_activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.view.activities.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.time.Instant;

import stubserver.StubServers;

/**
 * Permissions as the app asks for them: Home's location check asks for the location permission,
 * then for background location; a refusal leads to the page that opens the app's settings. On a
 * phone whose maker stops apps in the background, the day's first start asks to allow autostart.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void homeAsksForLocationThenBackgroundLocationAndARefusalLeadsToTheAppsSettings() {
        // Uses the code the server issued for that number, so sign-in succeeds without a fixed
        // code.
        AppTestSupport.enterCode(app.codeScreen("0503333333"), StubServers.lastCode("0503333333"));
        assertTrue(app.next() instanceof HomeActivity);

        // The location page is started from Home, so it is the next activity after Home.
        Activity location = app.next();
        assertTrue(AppTestSupport.screen(location), location instanceof LocationPermissionActivity);
        answer(location, Manifest.permission.ACCESS_FINE_LOCATION, true);

        Activity background = app.next();
        // The page must still be live, since the background request is answered on it next.
        assertTrue(AppTestSupport.screen(background), background instanceof LocationPermissionActivity && !background.isFinishing());
        // Refusing background location is what leads to the turn-on page.
        answer(background, Manifest.permission.ACCESS_BACKGROUND_LOCATION, false);

        Activity turnOn = app.next();
        assertTrue(AppTestSupport.screen(turnOn), turnOn instanceof PermissionsTurnOnActivity);
        AppTestSupport.tap(turnOn.findViewById(R.id.bn_informational));
        Intent settings = shadowOf(turnOn).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's package through a "package:" URI.
        assertEquals("package:" + turnOn.getPackageName(), settings.getDataString());
    }

    @Test
    public void aXiaomiPhonesFirstStartOfTheDayAsksToAllowAutostart() {
        // Only the reported manufacturer changes; the check that shows the autostart page depends
        // on it.
        ShadowBuild.setManufacturer("Xiaomi");
        // The phone's clock shows today's date.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        app.launch();
        Activity autostart = app.next();
        assertTrue(AppTestSupport.screen(autostart), autostart instanceof AutoStartCheckActivity);
        AppTestSupport.tap(autostart.findViewById(R.id.bn_positive_informational));
        // The positive button opens an activity inside the manufacturer's security app package.
        assertEquals("com.miui.securitycenter", shadowOf(autostart).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The person taps allow on the page and grants or refuses the system's request. */
    private static void answer(Activity page, String permission, boolean grant) {
        // The tap raises the system request, and the array check requires exactly one permission
        // per request.
        AppTestSupport.tap(page.findViewById(R.id.bt_allow_location_permission));
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        // The grant is applied only when accepting, so the permission check and the result array
        // agree.
        if (grant)
            shadowOf(AppTestSupport.app()).grantPermissions(permission);
        // Robolectric shows no system dialog, so the result is delivered directly with the
        // recorded request code.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }
}
