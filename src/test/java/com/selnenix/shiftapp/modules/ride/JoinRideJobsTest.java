package com.selnenix.shiftapp.modules.ride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.PhoneDevice;
import com.selnenix.shiftapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import stubserver.StubServers;

/**
 * Jobs 16 and 17 for the passenger at IEC North, whose policy lets passengers join rides: join a
 * ride found by search (SearchRideActivity, the results, the ride's stations, the success page) and
 * join a ride by its QR code (ScanQrActivity in join mode), from the rides tab's join button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h914dp", shadows = PhoneDevice.FusedLocation.class)
public class JoinRideJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void rideFoundBySearchIsJoinedAtAStation() {
        PhoneDevice.standAt(32.8141, 34.9910);
        Activity home = app.logIn("0501111111");
        AppTestSupport.see(home, "Haifa morning in");
        home.findViewById(R.id.iv_search_ride).performClick();
        home.findViewById(R.id.lay_search_join).performClick();
        Activity search = app.next();
        AppTestSupport.see(search, "Haifa Power Station");
        // the pick-up point: where the person stands
        search.findViewById(R.id.tvd_location_pick_search_ride).performClick();
        Activity addresses = app.next();
        addresses.findViewById(R.id.tv_my_location_select_address_reservation).performClick();
        app.back();
        search.findViewById(R.id.button_search_ride).performClick();
        Activity results = app.next();
        AppTestSupport.see(results, "Haifa midday in");
        results.findViewById(R.id.bt_view_details).performClick();
        Activity details = app.next();
        AppTestSupport.see(details, "Herzl 40, Haifa");
        RecyclerView stations = details.findViewById(R.id.rv_stations);
        for (int i = 0; i < stations.getChildCount(); i++)
            if (((TextView) stations.getChildAt(i).findViewById(R.id.tv_address)).getText().toString().equals("Herzl 40, Haifa"))
                stations.getChildAt(i).findViewById(R.id.bt_join).performClick();
        Activity success = app.next();
        success.findViewById(R.id.button_finish).performClick();
        Activity rides = app.next();
        AppTestSupport.see(rides, "Haifa morning in");
        AppTestSupport.pull(rides.findViewById(R.id.swipeToRefresh_ride_list));
        AppTestSupport.see(rides, "Haifa midday in");
        assertJoined(141);
    }

    @Test
    public void rideIsJoinedByItsQrCode() {
        Activity home = app.logIn("0501111111");
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        AppTestSupport.see(home, "Haifa morning in");
        home.findViewById(R.id.iv_search_ride).performClick();
        home.findViewById(R.id.lay_scan_join).performClick();
        Activity scanner = app.next();
        // the camera reads the code that the ride's driver shows: its route and ride (route 14 today)
        PhoneDevice.cameraSees(scanner, "{\"routeId\":14,\"rideId\":" + (14 * 100000 + LocalDate.now().toEpochDay() % 100000) + "}");
        app.back();
        AppTestSupport.see(home, home.getString(R.string.join_ride_success));
        AppTestSupport.pull(home.findViewById(R.id.swipeToRefresh_ride_list));
        AppTestSupport.see(home, "Haifa midday in");
        assertJoined(0);
    }

    /** The backend's store holds the person (Dana Levi, 101) as joined to today's ride of route 14 (at the station, when one is given). */
    private static void assertJoined(int stationId) {
        JsonObject join = null;
        for (JsonObject change : StubServers.store("changes"))
            if (change.get("routeId").getAsInt() == 14)
                join = change;
        assertEquals("AddPassenger", join.get("kind").getAsString());
        assertEquals(101, join.get("passengerId").getAsInt());
        assertEquals(LocalDate.now().toString(), join.get("dateFrom").getAsString());
        assertEquals(stationId, join.has("stationId") ? join.get("stationId").getAsInt() : 0);
    }
}
