package com.selnenix.shiftapp.modules.ride.details;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.mapview.MapMarker;
import com.here.sdk.mapview.MapPolyline;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapView;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.rides.model.Ride;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 20: a passenger watches her ride live on the map tab (MapDetailsFragment, MapPresenter,
 * SignalRMonitoredService). The ride is under way ("Matam live shuttle", Carmel Business Park),
 * and its driver's phone sends its positions to the backend as the app's monitoring does. The map
 * stand-in holds what the app puts on the map: the route, the stations, the driver's monitored
 * path and the moving vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class RideMapJobTest {

    private static final int DRIVER = 107;

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void mapShowsTheRouteStationsAndTheMovingVehicle() {
        Activity home = carmelRides(app.logIn("0501111111"));
        Activity details = RideCards.open(app, RideCards.card(home, "Matam live shuttle").findViewById(R.id.tv_route_name));
        long rideId = ((Ride) details.getIntent().getSerializableExtra(RideDetailsActivity.RIDE)).getRideId();
        driverIsAt(rideId, 32.8100, 34.9850);
        AppTestSupport.tap(((TabLayout) details.findViewById(R.id.tab_layout_details)).getTabAt(2).view);
        AppTestSupport.waitUntil("the map", () -> details.findViewById(R.id.map_view_details) != null);
        MapScene map = ((MapView) details.findViewById(R.id.map_view_details)).getMapScene();

        AppTestSupport.waitUntil("the route and the stations", () -> !map.getMapPolylines().isEmpty() && map.getMapMarkers().size() >= 2);
        List<GeoCoordinates> route = map.getMapPolylines().get(0).geometry.vertices;
        assertEquals(2, route.size());
        assertAt(route.get(0), 32.8141, 34.9910);
        assertAt(route.get(1), 32.7880, 34.9580);
        assertAt(map.getMapMarkers().get(0).getCoordinates(), 32.8141, 34.9910);
        assertAt(map.getMapMarkers().get(1).getCoordinates(), 32.7880, 34.9580);
        AppTestSupport.waitUntil("the driver's path and the vehicle", () -> markerAt(map, true, 32.8100, 34.9850) && markerAt(map, false, 32.8100, 34.9850));

        driverIsAt(rideId, 32.8000, 34.9700);
        AppTestSupport.waitUntil("the vehicle moving on", () -> pathEndsAt(map, 32.8000, 34.9700) && markerAt(map, false, 32.8000, 34.9700));
    }

    /** The driver's phone sends its position on the ride, as the app's monitoring does. */
    private static void driverIsAt(long rideId, double latitude, double longitude) {
        iShiftApiService.Factory.create(AppTestSupport.app()).saveCoordinates(
                new MonitoringCoordinate(rideId, DRIVER, RoleType.Driver, "driver's phone", latitude, longitude)).blockingFirst();
    }

    /** Whether the last line drawn (the driver's monitored path) ends at the point. */
    private static boolean pathEndsAt(MapScene map, double latitude, double longitude) {
        List<MapPolyline> lines = map.getMapPolylines();
        List<GeoCoordinates> path = lines.get(lines.size() - 1).geometry.vertices;
        return lines.size() > 1 && near(path.get(path.size() - 1), latitude, longitude);
    }

    /** Whether a point of a monitored path (with metadata) or a member's marker, the vehicle (without), stands at the point. */
    private static boolean markerAt(MapScene map, boolean pathPoint, double latitude, double longitude) {
        for (MapMarker marker : map.getMapMarkers())
            if ((marker.getMetadata() != null) == pathPoint && near(marker.getCoordinates(), latitude, longitude))
                return true;
        return false;
    }

    private static boolean near(GeoCoordinates point, double latitude, double longitude) {
        // the live feed carries floats
        return Math.abs(point.latitude - latitude) < 1e-5 && Math.abs(point.longitude - longitude) < 1e-5;
    }

    private static void assertAt(GeoCoordinates point, double latitude, double longitude) {
        assertEquals(latitude, point.latitude, 1e-9);
        assertEquals(longitude, point.longitude, 1e-9);
    }

    /** Switches the passenger to her other customer in the settings tab and goes back to the rides tab. */
    private static Activity carmelRides(Activity home) {
        AppTestSupport.tap(home.findViewById(R.id.settings_menu_item));
        AppTestSupport.waitUntil("the settings tab", () -> AppTestSupport.screen(home).contains("Dana Levi"));
        AppTestSupport.tap(home.findViewById(R.id.sp_customer_account));
        AppTestSupport.tapText("Carmel Business Park");
        AppTestSupport.waitUntil("the other customer", () -> home.findViewById(R.id.reservation_menu_item) == null);
        AppTestSupport.tap(home.findViewById(R.id.home_menu_item));
        return home;
    }
}
