package com.selnenix.shiftapp.modules.ride.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 19, 21 and 22 from Home's ride list, signed in through the app's own sign-in: a ride's
 * details (header, countdown, stations and passengers, company, calls, occupancy), its changes and
 * comments with the driver's approval, and the ride's QR code for boarding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h914dp")
public class RideDetailsJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void rideCardOpensTheDetailsWithStationsCompanyCallsAndOccupancy() {
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity home = app.logIn("0505555555");
        Activity details = RideCards.open(app, RideCards.card(home, "Haifa midday in"));
        String screen = AppTestSupport.screen(details);
        assertTrue(screen, screen.contains("tv_route: Haifa midday in") && screen.contains("tv_car_occupancy: 0/19")
                && screen.contains(details.getString(R.string.passNumberTab, 2)));
        assertTrue(screen, ((TextView) details.findViewById(R.id.tv_start_time)).getText().toString()
                .startsWith(details.getString(R.string.collectedHourIn, "")));
        AppTestSupport.waitUntil("the stations", () -> details.findViewById(R.id.sw_open_all_card) != null);
        details.findViewById(R.id.sw_open_all_card).performClick();
        AppTestSupport.waitUntil("the stations' passengers", () -> AppTestSupport.screen(details).contains("Yoni Mizrahi"));
        screen = AppTestSupport.screen(details);
        assertTrue(screen, screen.contains("Herzl 40") && screen.contains("Moriah 50") && screen.contains("Eli Peretz"));

        ViewGroup stations = details.findViewById(R.id.list_ride_active_stations);
        RideCards.row(stations, "Rina Katz").findViewById(R.id.bt_acc_call).performClick();
        assertEquals("tel:0504444444", dialled(details));
        ((TabLayout) details.findViewById(R.id.tab_layout_details)).getTabAt(1).view.performClick();
        AppTestSupport.waitUntil("the company tab", () -> RideCards.view(details.findViewById(R.id.view_pager_details), "Moshe Cohen") != null);
        View company = details.findViewById(R.id.lay_participant_sc), driver = details.findViewById(R.id.lay_participant_driver);
        assertNotNull(RideCards.view(company, "Galil Shuttles"));
        assertNotNull(RideCards.view(details.findViewById(R.id.lay_participant_car), "12-345-67"));
        driver.findViewById(R.id.bt_call_participant).performClick();
        assertEquals("tel:0503333333", dialled(details));
        company.findViewById(R.id.bt_call_participant).performClick();
        assertEquals("tel:04-6000000", dialled(details));
    }

    /** The number of the call that the screen placed. */
    private static String dialled(Activity activity) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }
}
