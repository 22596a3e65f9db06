package com.selnenix.shiftapp.modules.ride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.LocalDate;

import stubserver.StubServers;

/**
 * Jobs 16 and 17 for the passenger at IEC North, whose policy lets passengers join rides: join a
 * ride found by search (SearchRideActivity, the results, the ride's stations, the success page) and
 * join a ride by its QR code (ScanQrActivity in join mode), from the rides tab's join button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h914dp", shadows = JoinRideJobsTest.PhoneLocation.class)
public class JoinRideJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void rideFoundBySearchIsJoinedAtAStation() {
        standAt(32.8141, 34.9910);
        Activity home = app.logIn("0501111111");
        see(home, "Haifa morning in");
        home.findViewById(R.id.iv_search_ride).performClick();
        home.findViewById(R.id.lay_search_join).performClick();
        Activity search = app.next();
        see(search, "Haifa Power Station");
        // the pick-up point: where the person stands
        search.findViewById(R.id.tvd_location_pick_search_ride).performClick();
        Activity addresses = app.next();
        addresses.findViewById(R.id.tv_my_location_select_address_reservation).performClick();
        back(addresses);
        search.findViewById(R.id.button_search_ride).performClick();
        Activity results = app.next();
        see(results, "Haifa midday in");
        results.findViewById(R.id.bt_view_details).performClick();
        Activity details = app.next();
        see(details, "Herzl 40, Haifa");
        RecyclerView stations = details.findViewById(R.id.rv_stations);
        for (int i = 0; i < stations.getChildCount(); i++)
            if (((TextView) stations.getChildAt(i).findViewById(R.id.tv_address)).getText().toString().equals("Herzl 40, Haifa"))
                stations.getChildAt(i).findViewById(R.id.bt_join).performClick();
        Activity success = app.next();
        success.findViewById(R.id.button_finish).performClick();
        Activity rides = app.next();
        see(rides, "Haifa morning in");
        pullToRefresh(rides);
        see(rides, "Haifa midday in");
        assertJoined(141);
    }

    @Test
    public void rideIsJoinedByItsQrCode() {
        Activity home = app.logIn("0501111111");
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        see(home, "Haifa morning in");
        home.findViewById(R.id.iv_search_ride).performClick();
        home.findViewById(R.id.lay_scan_join).performClick();
        Activity scanner = app.next();
        // the camera reads the code that the ride's driver shows: its route and ride (route 14 today)
        scan(scanner, "{\"routeId\":14,\"rideId\":" + (14 * 100000 + LocalDate.now().toEpochDay() % 100000) + "}");
        back(scanner);
        see(home, home.getString(R.string.join_ride_success));
        pullToRefresh(home);
        see(home, "Haifa midday in");
        assertJoined(0);
    }

    /** Hands the scanner's barcode detector what its camera would: one barcode that reads value. */
    @SuppressWarnings("unchecked")
    private static void scan(Activity scanner, String value) {
        try {
            Field detectorField = scanner.getClass().getDeclaredField("barcodeDetector");
            detectorField.setAccessible(true);
            Object detector = detectorField.get(scanner);
            for (Field field : Detector.class.getDeclaredFields())
                if (field.getType() == Detector.Processor.class) {
                    field.setAccessible(true);
                    Barcode barcode = new Barcode();
                    barcode.rawValue = value;
                    SparseArray<Barcode> barcodes = new SparseArray<>();
                    barcodes.put(0, barcode);
                    ((Detector.Processor<Barcode>) field.get(detector)).receiveDetections(new Detector.Detections<>(barcodes, null, true));
                }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** Pulls the ride list down, as a finger does, until it reloads. */
    private static void pullToRefresh(Activity home) {
        View list = home.findViewById(R.id.swipeToRefresh_ride_list);
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++)
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, y + 800, 0));
        // The spinner slides into place; on a phone, the frame that draws its end tells the list to
        // reload (View.onAnimationEnd). This test phone draws no frames, so the test calls it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        try {
            Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            animationEnd.setAccessible(true);
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++)
                if (((ViewGroup) list).getChildAt(i).getClass().getSimpleName().equals("CircleImageView"))
                    animationEnd.invoke(((ViewGroup) list).getChildAt(i));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts the person (the phone's location fix) at a place. */
    private static void standAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(AppTestSupport.app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * The test phone's fused location provider, which Play services gives on a phone and which is
     * not on this one: it answers with the phone's last location fix.
     */
    @Implements(LocationServices.class)
    public static class PhoneLocation {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            LocationManager locations = context.getSystemService(LocationManager.class);
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(), new Class<?>[]{FusedLocationProviderClient.class},
                    (proxy, method, args) -> Tasks.forResult(method.getName().equals("getLastLocation") ? locations.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null));
        }
    }

    /** Waits for the screen on top to finish and goes back to the one below it (AppTestSupport.back). */
    private Activity back(Activity finishing) {
        AppTestSupport.waitUntil(finishing.getClass().getSimpleName() + " to finish", finishing::isFinishing);
        return app.back();
    }

    /** Waits until the screen shows text; a failure tells what it shows. */
    private static void see(Activity activity, String text) {
        try {
            AppTestSupport.waitUntil(text, () -> AppTestSupport.screen(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on\n" + AppTestSupport.screen(activity), e);
        }
    }
}
