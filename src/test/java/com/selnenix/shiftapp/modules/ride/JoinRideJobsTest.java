package com.selnenix.shiftapp.modules.ride;

import static com.selnenix.shiftapp.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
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
@Config(shadows = PhoneDevice.FusedLocation.class)
public class JoinRideJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void rideFoundBySearchIsJoinedAtAStation() {
        PhoneDevice.standAt(32.8141, 34.9910);
        Activity home = app.logIn("0501111111");
        AppTestSupport.see(home, "Haifa morning in");
        tap(home.findViewById(R.id.iv_search_ride));
        tap(home.findViewById(R.id.lay_search_join));
        Activity search = app.next();
        AppTestSupport.see(search, "Haifa Power Station");
        // the pick-up point: where the person stands
        tap(search.findViewById(R.id.tvd_location_pick_search_ride));
        Activity addresses = app.next();
        tap(addresses.findViewById(R.id.tv_my_location_select_address_reservation));
        app.back();
        tap(search.findViewById(R.id.button_search_ride));
        Activity results = app.next();
        AppTestSupport.see(results, "Haifa midday in");
        AppTestSupport.settle();
        tap(results.findViewById(R.id.bt_view_details));
        Activity details = app.next();
        AppTestSupport.see(details, "Herzl 40, Haifa");
        AppTestSupport.settle();
        RecyclerView stations = details.findViewById(R.id.rv_stations);
        View join = null;
        for (int i = 0; i < stations.getChildCount(); i++)
            if (((TextView) stations.getChildAt(i).findViewById(R.id.tv_address)).getText().toString().equals("Herzl 40, Haifa"))
                join = stations.getChildAt(i).findViewById(R.id.bt_join);
        tap(join);
        Activity success = app.next();
        tap(success.findViewById(R.id.button_finish));
        Activity rides = app.next();
        AppTestSupport.see(rides, "Haifa morning in");
        AppTestSupport.pull(rides.findViewById(R.id.swipeToRefresh_ride_list));
        AppTestSupport.see(rides, "Haifa midday in");
        assertJoined(141);
    }

    @Test
    public void withoutTheLocationMyLocationPicksNothing() {
        Activity home = app.logIn("0501111111");
        // the person has since taken the location permission back
        shadowOf(AppTestSupport.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppTestSupport.see(home, "Haifa morning in");
        tap(home.findViewById(R.id.iv_search_ride));
        tap(home.findViewById(R.id.lay_search_join));
        Activity search = app.next();
        tap(search.findViewById(R.id.tvd_location_pick_search_ride));
        Activity addresses = app.next();
        tap(addresses.findViewById(R.id.tv_my_location_select_address_reservation));
        assertFalse("the picker gave a place that the phone doesn't know", addresses.isFinishing());
    }

    @Test
    public void rideIsJoinedByItsQrCode() {
        Activity home = app.logIn("0501111111");
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        AppTestSupport.see(home, "Haifa morning in");
        tap(home.findViewById(R.id.iv_search_ride));
        tap(home.findViewById(R.id.lay_scan_join));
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
