/*
 * Shows one ride on a HERE map: the planned route with direction arrows, numbered station markers,
 * destination and accompany markers, the recorded car and driver paths, live positions of ride
 * members and the device's own location. Loading the scene in onCreateView leads to onLoadScene,
 * which calls setDataToMap; that sorts and classifies the ride's stations, then draws the route
 * either from an encoded polyline or through a RoutingEngine request whose callback finishes the
 * drawing. A Handler polls member coordinates every five seconds through the presenter, with
 * showWhoSeeWho and initMonitoredPathData as the view callbacks that take in positions and stored
 * paths, while SignalR pushes extra points between onResume and onPause. The HERE engine is
 * created in onCreate and disposed in onDestroy. Methods that return early on a null viewModel go
 * quiet after finishMapFragment.
 */
package com.selnenix.shiftapp.modules.ride.details.fragment.common;

import static com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment.MapMarkerMetadata.Latitude;
import static com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment.MapMarkerMetadata.Longitude;
import static com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment.MapMarkerMetadata.Title;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.here.sdk.animation.EasingFunction;
import com.here.sdk.animation.GeoCoordinatesKeyframe;
import com.here.sdk.animation.KeyframeInterpolationMode;
import com.here.sdk.animation.MapItemKeyFrameTrack;
import com.here.sdk.animation.MapMarkerAnimation;
import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoOrientationUpdate;
import com.here.sdk.core.Metadata;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.engine.SDKOptions;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.mapview.LocationIndicator;
import com.here.sdk.mapview.MapArrow;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapImage;
import com.here.sdk.mapview.MapMarker;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapPolyline;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.here.sdk.mapview.PickMapItemsResult;
import com.here.sdk.routing.CarOptions;
import com.here.sdk.routing.Route;
import com.here.sdk.routing.RoutingEngine;
import com.here.sdk.routing.RoutingError;
import com.here.sdk.routing.WaypointType;
import com.here.time.Duration;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.response.ride_details.Accompany;
import com.selnenix.shiftapp.model.response.ride_details.Coordinates;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.model.response.ride_details.Waypoint;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoredPaths;
import com.selnenix.shiftapp.modules.monitoring.model.SignalRMonitoredPaths;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideDetailsActivity;
import com.selnenix.shiftapp.notify.EventService;
import com.selnenix.shiftapp.notify.impl.SignalRMonitoredService;
import com.selnenix.shiftapp.presenter.MapPresenter;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.utils.map.CurrentLocation;
import com.selnenix.shiftapp.utils.map.MapDetailsUtils;
import com.selnenix.shiftapp.view.activities.view_model.RideDetailsViewModel;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.mvpview.iMapMvpView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The presenter type parameter supplies mPresenter, which this fragment uses for monitored paths,
 * member polling and duplicate checks on pushed points.
 */
public class MapDetailsFragment extends BaseFragment<MapPresenter> implements iMapMvpView, MapScene.LoadSceneCallback {
    /**
     * Argument key for the flag that tells onCreateView whether the host is RideDetailsActivity or
     * SearchRideDetailsActivity when it fetches the SignalR service.
     */
    private static final String IS_RIDE_DETAILS = "IS_RIDE_DETAILS";
    /**
     * Source-type codes compared with getSourceType() of stored and pushed monitored paths; they
     * also key monitoredPolylines and monitoredMarkers, so the car path and the driver path are
     * redrawn independently of each other.
     */
    private static final int SOURCE_TYPE_CAR = 1;
    private static final int SOURCE_TYPE_DRIVER = 2;

    private MapView mapView;
    private SignalRMonitoredService signalRMonitoredService;
    private RideDetails rideDetails;
    private List<RideStation> rideStations;
    private List<RideStation> destinationStations;
    private List<RideStation> accompanyStation;
    private ImageView myLocationIv;
    private CurrentLocation currentLocation;
    /**
     * Live member markers keyed by user id; an id that is already present gets its marker animated
     * instead of a second marker being added.
     */
    private final HashMap<Integer, MapMarker> markerListRole = new HashMap<>();
    /**
     * User id to role, filled by getCoordinates from active stations with passengers; its keys are
     * the ids polled in pollCoordinates and its values decide which members drawMarkersForRole
     * draws.
     */
    private final HashMap<Integer, RoleType> personIds = new HashMap<>();
    private final Handler handler = new Handler();
    /**
     * Route points last drawn, whether they came from the routing engine or were decoded from the
     * encoded polyline; drawArrowsMarkers samples it for arrows.
     */
    private List<GeoCoordinates> routePolyline = new ArrayList<>();
    private List<MapMarker> stationMarkers;
    private List<MapMarker> destinationMarkers;
    private List<MapMarker> accompanyMarkers;
    /**
     * The tapped marker's info bubble and its view; only one is shown at a time because
     * onMapItemsPicked unpins the previous view first.
     */
    private MapView.ViewPin pin = null;
    private View pinView = null;
    private RideDetailsViewModel viewModel;
    /**
     * The three coordinate lists are index-aligned with rideStations, destinationStations and
     * accompanyStation, because getCoordinates appends to each pair together; drawArrowsMarkers
     * relies on this to read the title and position for marker i.
     */
    public List<GeoCoordinates> destinations = new ArrayList<>();
    public List<GeoCoordinates> accompanies = new ArrayList<>();
    public List<GeoCoordinates> stations = new ArrayList<>();
    private boolean isDriverRole;
    private boolean isAccRole;
    /**
     * Toggled only by locateUser and only for drivers; when true, location updates drive a
     * LocationIndicator and the camera instead of a marker, and station bubbles show the navigate
     * button.
     */
    private boolean isNavigationMode;
    /**
     * Set once in onCreateView: true only for the driver or accompany role on a ride whose status
     * matches ongoing or ongoing-monitored.
     */
    private boolean isMonitoringOn;
    private MapMarker currentLocationMarker;
    private LocationIndicator locationIndicator;
    private List<MapMarker> monitoredPoints;
    private final HashMap<Integer, MapPolyline> monitoredPolylines = new HashMap<>();
    private final HashMap<Integer, List<MapMarker>> monitoredMarkers = new HashMap<>();
    private MapPolyline routeMapPolyline;
    private final List<MapArrow> routeArrows = new ArrayList<>();
    private List<Coordinates> monitoredPath;
    /**
     * True from startCoordinates until stopGetCoordinates; pollCoordinates queries the presenter
     * only while it is set.
     */
    private boolean startedCheckCoordinates;
    /**
     * Kept as a single Runnable instance so handler.removeCallbacks in stopGetCoordinates can find
     * and cancel the pending poll.
     */
    private final Runnable runnableWhoSeeWho = () -> pollCoordinates();

    /**
     * Packs the ride under "RIDE" and the host flag under IS_RIDE_DETAILS; onCreateView reads both
     * back, and if the ride cannot be read it calls finishActivity on the host.
     */
    public static MapDetailsFragment newInstance(RideDetails ride, boolean fromRideDetails) {
        MapDetailsFragment mapDetailsFragment = new MapDetailsFragment();
        final Bundle args = new Bundle();
        args.putSerializable("RIDE", ride);
        args.putSerializable(IS_RIDE_DETAILS, fromRideDetails);
        mapDetailsFragment.setArguments(args);
        return mapDetailsFragment;
    }

    /**
     * Asks the map for items within a 2.0 radius of the tap; the result, which may be empty, goes
     * to onMapItemsPicked, which shows or clears the info bubble.
     */
    private void onMapTap(Point2D touchPoint) {
        mapView.pickMapItems(touchPoint, 2.0, pickMapItemsResult -> onMapItemsPicked(pickMapItemsResult));
    }

    /**
     * Redraws the arrows and all three station marker groups from scratch. Old arrows and markers
     * are removed first, so repeated calls from route callbacks or LiveData reloads do not stack
     * duplicates. It needs routePolyline and the lists filled by getCoordinates to be current, and
     * does nothing before the MapView exists.
     */
    private void drawArrowsMarkers() {
        if (mapView != null) {
            for (MapArrow arrow : routeArrows) {
                mapView.getMapScene().removeMapArrow(arrow);
            }
            routeArrows.clear();
            removeMarkers(stationMarkers);
            removeMarkers(destinationMarkers);
            removeMarkers(accompanyMarkers);
            stationMarkers = new ArrayList<>();
            destinationMarkers = new ArrayList<>();
            accompanyMarkers = new ArrayList<>();
            // One arrow per 20 route points, each spanning a single segment: for 45 points i takes
            // 1, 21 and 41, so arrows cover points 0-1, 20-21 and 40-41. A route of zero or one
            // point draws no arrows.
            for (int i = 1; i < routePolyline.size(); i = i + 20) {
                List<GeoCoordinates> path = new ArrayList<>();
                path.add(routePolyline.get(i - 1));
                path.add(routePolyline.get(i));
                MapArrow arrow = MapDetailsUtils.drawDirection(getContext(), path, R.color.black);
                routeArrows.add(arrow);
                mapView.getMapScene().addMapArrow(arrow);
            }
            for (int i = 0; i < stations.size(); i++) {
                // Stations are numbered from 1 in arrival order, because getCoordinates sorted
                // them before filling the list.
                MapMarker marker = MapDetailsUtils.drawStationMarker(getContext(), getLayoutInflater(), stations.get(i), i + 1);
                Metadata metadata = new Metadata();
                // The bubble title falls back to the address when the station name is empty; the
                // metadata keys are the enum names that onMapItemsPicked and
                // onStationNavigateClick read back.
                metadata.setString(Title.name(), rideStations.get(i).getName().isEmpty() ? rideStations.get(i).getAddress() : rideStations.get(i).getName());
                metadata.setDouble(Latitude.name(), rideStations.get(i).getLat());
                metadata.setDouble(Longitude.name(), rideStations.get(i).getLng());
                marker.setMetadata(metadata);
                stationMarkers.add(marker);
                mapView.getMapScene().addMapMarker(marker);
            }

            for (int i = 0; i < destinations.size(); i++) {
                MapMarker marker = MapDetailsUtils.drawMarker(getActivity(), destinations.get(i), R.drawable.ic_dest_source);
                Metadata metadata = new Metadata();
                metadata.setString(Title.name(), destinationStations.get(i).getAddress());
                metadata.setDouble(Latitude.name(), destinationStations.get(i).getLat());
                metadata.setDouble(Longitude.name(), destinationStations.get(i).getLng());
                marker.setMetadata(metadata);
                destinationMarkers.add(marker);
                mapView.getMapScene().addMapMarker(marker);
            }
            for (int i = 0; i < accompanies.size(); i++) {
                MapMarker marker = MapDetailsUtils.drawMarker(getActivity(), accompanies.get(i), R.drawable.ic_acc_icon);
                Metadata metadata = new Metadata();
                metadata.setString(Title.name(), accompanyStation.get(i).getAddress());
                metadata.setDouble(Latitude.name(), accompanyStation.get(i).getLat());
                metadata.setDouble(Longitude.name(), accompanyStation.get(i).getLng());
                marker.setMetadata(metadata);
                accompanyMarkers.add(marker);
                mapView.getMapScene().addMapMarker(marker);
            }
        }
    }

    /**
     * Routing callback: the error is not inspected and only the first route is used; with no
     * routes nothing is drawn and the earlier route stays. The camera is fitted to the route
     * before routePolyline is replaced and the arrows and markers are redrawn.
     */
    private void handleRoutePolyline(@Nullable RoutingError routingError, @Nullable List<Route> routes) {
        if (routes == null || routes.size() == 0) {
            return;
        }
        addRoutePolyline(routes.get(0).getPolyline());
        MapDetailsUtils.setCameraToGeoBox(mapView.getCamera(), routes.get(0).getPolyline());
        routePolyline.clear();
        routePolyline.addAll(routes.get(0).getPolyline());
        drawArrowsMarkers();
    }

    /**
     * Keeps at most one route polyline on the scene by removing the previous one before adding the
     * new one.
     */
    private void addRoutePolyline(List<GeoCoordinates> coordinates) {
        if (routeMapPolyline != null) {
            mapView.getMapScene().removeMapPolyline(routeMapPolyline);
        }
        routeMapPolyline = MapDetailsUtils.drawPolyline(getContext(), coordinates, R.color.black);
        mapView.getMapScene().addMapPolyline(routeMapPolyline);
    }

    private void removeMarkers(List<MapMarker> markers) {
        if (markers == null) {
            return;
        }
        for (MapMarker marker : markers) {
            mapView.getMapScene().removeMapMarker(marker);
        }
    }

    /**
     * Places or moves one member's marker; a null role means the id has no known role and nothing
     * is drawn. A new marker is created on the UI thread, and an existing one glides from its
     * current coordinates to the new point over one second.
     */
    private void drawMarkersForRole(RoleType role, Coordinates point, int userId) {
        if (role == null)
            return;
        LatLng location = new LatLng(point.getLatitude(), point.getLongitude());
        if (!markerListRole.containsKey(userId)) {
            HandlerUtils.runOnUiThread(() -> this.addRoleMarker(location, role, userId));
        } else {
            MapMarker marker = markerListRole.get(userId);
            GeoCoordinatesKeyframe geoCoordinatesKeyframe1 =
                    new GeoCoordinatesKeyframe(marker.getCoordinates(), Duration.ofSeconds(0));
            GeoCoordinatesKeyframe geoCoordinatesKeyframe2 =
                    new GeoCoordinatesKeyframe(new GeoCoordinates(location.latitude, location.longitude), Duration.ofSeconds(1));
            try {
                MapItemKeyFrameTrack mapMarkerKeyFrameTrack =
                        MapItemKeyFrameTrack.moveTo(Arrays.asList(geoCoordinatesKeyframe1, geoCoordinatesKeyframe2),
                                EasingFunction.LINEAR, KeyframeInterpolationMode.SMOOTH);
                MapMarkerAnimation markerAnimation = new MapMarkerAnimation(mapMarkerKeyFrameTrack);
                marker.startAnimation(markerAnimation, null);
            } catch (MapItemKeyFrameTrack.InstantiationException |
                     MapMarkerAnimation.InstantiationException e) {
                e.printStackTrace();
            }
            markerListRole.put(userId, marker);
        }
    }

    /**
     * Builds the route from one of two sources. With no encoded polyline it asks the HERE
     * RoutingEngine for a car route through the ride waypoints and finishes in
     * handleRoutePolyline; otherwise it decodes the stored strings locally and draws
     * synchronously. Does nothing while the view model has no ride details.
     */
    private void drawRoutePolyline() {
        if (viewModel.getRideDetails() == null)
            return;

        List<LatLng> polyLineListToRide = new ArrayList<>();
        if (TextUtils.isEmpty(viewModel.getRideDetails().getEncodedPolyline())) {
            List<Waypoint> waypoints = viewModel.getRideDetails().getWaypoints();
            ArrayList<com.here.sdk.routing.Waypoint> wayPointsList = new ArrayList<>();

            com.here.sdk.routing.Waypoint startingPoint;
            for (int i = 0; i < waypoints.size(); i++) {
                // Stopover waypoints become route stops and the rest become pass-through points,
                // keeping the server's order.
                startingPoint = new com.here.sdk.routing.Waypoint(new GeoCoordinates(
                        waypoints.get(i).getLatitude(), waypoints.get(i).getLongitude()), waypoints.get(i).isStopover() ?
                        WaypointType.STOPOVER :
                        WaypointType.PASS_THROUGH, 0, 0, 0.0, null, 0);
                wayPointsList.add(startingPoint);
            }
            // Creating the engine can throw InstantiationErrorException, which is only printed,
            // leaving the map without a route.
            try {
                RoutingEngine routingEngine = new RoutingEngine();
                routingEngine.calculateRoute(wayPointsList, new CarOptions(),
                        (routingError, routes) -> handleRoutePolyline(routingError, routes));
            } catch (InstantiationErrorException e) {
                e.printStackTrace();
            }
        } else {
            // The field holds a JSON array of strings, parsed with Gson's TypeToken; each string
            // is decoded separately and the points are concatenated in list order.
            List<String> encodedPolyLines = ConnectionUtils.dataFromString(viewModel.getRideDetails().getEncodedPolyline(),
                    new TypeToken<List<String>>() {
                    }.getType());
            for (String encodedPolyLine : Objects.requireNonNull(encodedPolyLines)) {
                // Decode the encoded polyline string into coordinates.
                int len = encodedPolyLine.length();
                int index = 0;
                int lat = 0;
                int lng = 0;
                List<LatLng> polyline = new ArrayList<>();
                // Each point is two variable-length deltas, latitude then longitude, added to
                // running totals, so every point is relative to the previous one within the
                // string.
                while (index < len) {
                    int shift = 0;
                    int result = 1;
                    int b;
                    do {
                        // Each character carries five bits of the value; a chunk of 0x1f or more
                        // means another chunk follows, and shift places each later chunk five bits
                        // higher.
                        b = encodedPolyLine.charAt(index++) - 63 - 1;
                        result += b << shift;
                        shift += 5;
                    } while (b >= 0x1f);
                    // The low bit holds the sign: an odd result gives ~(result >> 1), so 5 becomes
                    // -3, while an even result gives result >> 1, so 6 becomes 3.
                    lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                    shift = 0;
                    result = 1;
                    do {
                        b = encodedPolyLine.charAt(index++) - 63 - 1;
                        result += b << shift;
                        shift += 5;
                    } while (b >= 0x1f);
                    lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                    // Totals are in units of 1e-5 degrees, so a total of 3212345 becomes 32.12345.
                    polyline.add(new LatLng(lat * 1e-5, lng * 1e-5));
                }
                polyLineListToRide.addAll(polyline);
            }
            // Converted to HERE coordinates, then the same draw, camera fit, store and arrow steps
            // as handleRoutePolyline, done inline because no callback is involved.
            List<GeoCoordinates> geoCoordinatesList = new ArrayList<>();
            for (LatLng polylinePoint : polyLineListToRide) {
                geoCoordinatesList.add(new GeoCoordinates(polylinePoint.latitude, polylinePoint.longitude));
            }
            addRoutePolyline(geoCoordinatesList);
            MapDetailsUtils.setCameraToGeoBox(mapView.getCamera(), geoCoordinatesList);
            routePolyline.clear();
            routePolyline.addAll(geoCoordinatesList);
            drawArrowsMarkers();
        }
    }

    /**
     * Drawing entry point, called when the scene loads and whenever the ride LiveData changes.
     * Monitored paths are requested even without a map; stations are classified before the route
     * is drawn because drawArrowsMarkers reads the lists that getCoordinates fills.
     */
    private void setDataToMap() {
        mPresenter.getMonitoredPath(rideDetails.getRideId());
        if (mapView != null) {
            getCoordinates();
            drawRoutePolyline();
        }
    }

    /**
     * Rebuilds the three station groups from the ride. Zero-passenger stops become accompany
     * points when their id matches the accompany's source or destination station and their
     * coordinates are non-zero, and destinations otherwise. Active stops with passengers become
     * numbered stations whose members are merged into personIds, which is only ever added to here.
     */
    private void getCoordinates() {
        destinations = new ArrayList<>();
        accompanies = new ArrayList<>();
        stations = new ArrayList<>();
        rideStations = new ArrayList<>();
        destinationStations = new ArrayList<>();
        accompanyStation = new ArrayList<>();
        RideDetails rideDetails = Objects.requireNonNull(viewModel.getRideDetails());
        List<RideStation> allStations = rideDetails.getStations();
        // Sorts the list returned by getStations in place, earliest arrival first.
        Collections.sort(allStations, MapDetailsFragment::compareByArrivalTime);
        for (int i = 0; i < allStations.size(); i++) {
            RideStation station = allStations.get(i);
            // When an accompany exists but has neither a source nor a destination station id, the
            // earliest station becomes the accompany point if its coordinates are non-zero. That
            // station still passes through the classification below, so it can also appear as a
            // destination or a numbered station.
            if (viewModel.getRideDetails().isHasAccompany()) {
                Accompany accompany = Objects.requireNonNull(viewModel.getRideDetails().getAccompany());
                if (accompany.getSourceStationId() == 0 && viewModel.getRideDetails().getAccompany().getDestinationStationId() == 0) {
                    if (i == 0) {
                        if (station.getLng() != 0.0 && station.getLat() != 0.0) {
                            accompanyStation.add(station);
                            accompanies.add(new GeoCoordinates(station.getLat(), station.getLng()));
                        }
                    }
                }
            }
            if (station.getPassengersCount() == 0) {
                if (viewModel.getRideDetails().isHasAccompany() && viewModel.getRideDetails().getAccompany() != null && (station.getId() == viewModel.getRideDetails().getAccompany().getSourceStationId() || station.getId() == viewModel.getRideDetails().getAccompany().getDestinationStationId()) && station.getLat() != 0.0 && station.getLng() != 0.0) {
                    accompanyStation.add(station);
                    accompanies.add(new GeoCoordinates(station.getLat(), station.getLng()));
                } else {
                    destinationStations.add(station);
                    destinations.add(new GeoCoordinates(station.getLat(), station.getLng()));
                }
            } else {
                // Inactive stations with passengers are left off the map entirely.
                if (station.isActive()) {
                    rideStations.add(station);
                    stations.add(new GeoCoordinates(station.getLat(), station.getLng()));
                    personIds.putAll(MapDetailsUtils.initIdForWhoSeeWho(myLocationIv.getContext(), viewModel.getRideDetails(), station));
                }
            }
        }
    }


    /**
     * Comparator for the sort above, ordering by parsed arrival time.
     */
    private static int compareByArrivalTime(RideStation first, RideStation second) {
        return DateTimeUtils.convertStringToDateTime(first.getArrivalTime()).compareTo(DateTimeUtils.convertStringToDateTime(second.getArrivalTime()));
    }

    /**
     * Draws the stored car path, then the driver path; setMonitoringPath skips any path that is
     * null or empty.
     */
    private void loadMonitoredPaths() {
        if (viewModel == null)
            return;
        setMonitoringPath(viewModel.getMonitoredPathsCar(), SOURCE_TYPE_CAR);
        setMonitoringPath(viewModel.getMonitoredPathsDriver(), SOURCE_TYPE_DRIVER);
    }

    /**
     * Hands the draw to HandlerUtils.runOnUiThread only for non-empty paths; a
     * NullPointerException raised here is printed and swallowed.
     */
    private void setMonitoringPath(List<GeoCoordinates> monitoringPath, int sourceType) {
        try {
            if (monitoringPath != null && monitoringPath.size() != 0 && viewModel != null) {
                HandlerUtils.runOnUiThread(() -> drawMonitoringPath(monitoringPath, sourceType));
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Replaces the polyline and point markers for one source type, leaving the other source's
     * drawing untouched. Point i's bubble title is the hour and minute of the i-th stored
     * coordinate in the view model, so monitoringPath must match the stored car or driver
     * coordinates in length and order.
     */
    private void drawMonitoringPath(List<GeoCoordinates> monitoringPath, int sourceType) {
        if (viewModel == null)
            return;
        MapPolyline oldPolyline = monitoredPolylines.get(sourceType);
        if (oldPolyline != null)
            mapView.getMapScene().removeMapPolyline(oldPolyline);
        removeMarkers(monitoredMarkers.get(sourceType));
        monitoredPoints = new ArrayList<>();
        monitoredMarkers.put(sourceType, monitoredPoints);
        // Car paths are drawn in green and driver paths in purple; any other source type also gets
        // purple, and its markers get metadata with no entries.
        MapPolyline polyline = MapDetailsUtils.drawPolyline(getContext(), monitoringPath, sourceType == SOURCE_TYPE_CAR ? R.color.green : R.color.purple);
        monitoredPolylines.put(sourceType, polyline);
        mapView.getMapScene().addMapPolyline(polyline);
        for (int i = 0; i < monitoringPath.size(); i++) {
            MapMarker marker = MapDetailsUtils.drawMonitoringPathPoint(getContext(), monitoringPath.get(i), sourceType == SOURCE_TYPE_CAR ? R.color.green : R.color.purple);
            Metadata metadata = new Metadata();
            switch (sourceType) {
                case SOURCE_TYPE_CAR:
                    Date carLocateTime = DateTimeUtils.convertStringToDate(viewModel.getMonitoredPathsCarCoordinates().get(i).getLocatedAt(), Common.DateFormatKinds.ServerDateFormat);
                    metadata.setString(Title.name(), DateTimeUtils.convertDateToFormat(carLocateTime, Common.DateFormatKinds.ServerOnlyHourAndMinFormat));
                    metadata.setDouble(Latitude.name(), viewModel.getMonitoredPathsCarCoordinates().get(i).getLatitude());
                    metadata.setDouble(Longitude.name(), viewModel.getMonitoredPathsCarCoordinates().get(i).getLongitude());
                    break;
                case SOURCE_TYPE_DRIVER:
                    Date driverLocateTime = DateTimeUtils.convertStringToDate(viewModel.getMonitoredPathsDriverCoordinates().get(i).getLocatedAt(), Common.DateFormatKinds.ServerDateFormat);
                    metadata.setString(Title.name(), DateTimeUtils.convertDateToFormat(driverLocateTime, Common.DateFormatKinds.ServerOnlyHourAndMinFormat));
                    metadata.setDouble(Latitude.name(), viewModel.getMonitoredPathsDriverCoordinates().get(i).getLatitude());
                    metadata.setDouble(Longitude.name(), viewModel.getMonitoredPathsDriverCoordinates().get(i).getLongitude());
                    break;
            }
            marker.setMetadata(metadata);
            monitoredPoints.add(marker);
            mapView.getMapScene().addMapMarker(marker);
        }
    }

    /**
     * Adds the marker and records it under the user id only if the map still exists and
     * drawRoleMarker returned a marker; otherwise the id stays unknown and the next update tries
     * again.
     */
    private void addRoleMarker(LatLng location, RoleType role, int userId) {
        if (mapView == null) {
            return;
        }
        MapMarker marker = MapDetailsUtils.drawRoleMarker(getActivity(), new GeoCoordinates(location.latitude, location.longitude), role);
        if (marker != null) {
            mapView.getMapScene().addMapMarker(marker);
            markerListRole.put(userId, marker);
        }

    }

    /**
     * Location callback, also called from locateUser; the work is posted to the UI thread because
     * it touches map items.
     */
    @Override
    public void setCurrentLocationMarker(GeoCoordinates location, Location location1) {
        HandlerUtils.runOnUiThread(() -> applyCurrentLocationMarker(location, location1));
    }

    /**
     * Chooses how to show the device position. With monitoring on, or for a driver with monitoring
     * off, navigation mode swaps the marker for a LocationIndicator that follows the bearing,
     * while normal mode removes the indicator and shows a marker that glides to each new point
     * over one second. With monitoring on the marker gets a driver or accompany icon; other roles
     * without monitoring always get the plain marker. Null coordinates or a missing map are
     * ignored.
     */
    private void applyCurrentLocationMarker(GeoCoordinates location, Location location1) {
        if (mapView == null || location == null) {
            return;
        }
        if (isMonitoringOn) {
            if (isNavigationMode) {
                if (currentLocationMarker != null) {
                    mapView.getMapScene().removeMapMarker(currentLocationMarker);
                    currentLocationMarker = null;
                }
                if (locationIndicator == null) {
                    addLocationIndicator(location1);
                } else {
                    // Later fixes update the indicator with the bearing from the Android Location
                    // and recentre the camera on it, keeping whatever zoom level the camera
                    // currently has.
                    com.here.sdk.core.Location locationH = new com.here.sdk.core.Location(location);
                    locationH.time = new Date();
                    locationH.bearingInDegrees = (double) location1.getBearing();
                    locationIndicator.updateLocation(locationH);
                    if (mapView != null) {
                        GeoOrientationUpdate orientationUpdate = new GeoOrientationUpdate(Double.valueOf((double) location1.getBearing()), null);
                        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.ZOOM_LEVEL, mapView.getCamera().getState().zoomLevel);
                        mapView.getCamera().lookAt(location, orientationUpdate, mapMeasureZoom);
                    }
                }
            } else {
                if (locationIndicator != null) {
                    // Leaving navigation mode detaches the indicator from the map's lifecycle so
                    // it is no longer shown; the next switch into navigation mode creates a fresh
                    // one.
                    mapView.removeLifecycleListener(locationIndicator);
                    locationIndicator = null;
                }
                if (currentLocationMarker == null) {
                    currentLocationMarker = MapDetailsUtils.drawCurrentLocationMarker(getActivity(), location);
                    if (currentLocationMarker != null) {
                        // If the role icon cannot be built, the marker keeps the image given by
                        // drawCurrentLocationMarker.
                        if (isDriverRole) {
                            MapImage image = MapDetailsUtils.driverMonitoringIcon(getActivity());
                            if (image != null)
                                currentLocationMarker.setImage(image);
                        }
                        if (isAccRole) {
                            MapImage image = MapDetailsUtils.accMonitoringIcon(getActivity());
                            if (image != null)
                                currentLocationMarker.setImage(image);
                        }
                        mapView.getMapScene().addMapMarker(currentLocationMarker);
                    }
                } else {
                    GeoCoordinatesKeyframe geoCoordinatesKeyframe1 =
                            new GeoCoordinatesKeyframe(currentLocationMarker.getCoordinates(), Duration.ofSeconds(0));
                    GeoCoordinatesKeyframe geoCoordinatesKeyframe2 =
                            new GeoCoordinatesKeyframe(location, Duration.ofSeconds(1));
                    try {
                        MapItemKeyFrameTrack mapMarkerKeyFrameTrack =
                                MapItemKeyFrameTrack.moveTo(Arrays.asList(geoCoordinatesKeyframe1, geoCoordinatesKeyframe2),
                                        EasingFunction.LINEAR, KeyframeInterpolationMode.SMOOTH);
                        MapMarkerAnimation markerAnimation = new MapMarkerAnimation(mapMarkerKeyFrameTrack);
                        currentLocationMarker.startAnimation(markerAnimation, null);
                    } catch (MapItemKeyFrameTrack.InstantiationException |
                             MapMarkerAnimation.InstantiationException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // Monitoring is off here, so only drivers get navigation mode; every other role falls
            // to the plain marker branch below.
            if (isDriverRole) {
                if (isNavigationMode) {
                    if (currentLocationMarker != null) {
                        mapView.getMapScene().removeMapMarker(currentLocationMarker);
                        currentLocationMarker = null;
                    }
                    if (locationIndicator == null) {
                        addLocationIndicator(location1);
                    } else {
                        com.here.sdk.core.Location locationH = new com.here.sdk.core.Location(location);
                        locationH.time = new Date();
                        locationH.bearingInDegrees = (double) location1.getBearing();
                        locationIndicator.updateLocation(locationH);
                        if (mapView != null) {
                            GeoOrientationUpdate orientationUpdate = new GeoOrientationUpdate(Double.valueOf((double) location1.getBearing()), null);
                            MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.ZOOM_LEVEL, mapView.getCamera().getState().zoomLevel);
                            mapView.getCamera().lookAt(location, orientationUpdate, mapMeasureZoom);
                        }
                    }
                } else {
                    if (locationIndicator != null) {
                        mapView.removeLifecycleListener(locationIndicator);
                        locationIndicator = null;
                    }
                    if (currentLocationMarker == null) {
                        currentLocationMarker = MapDetailsUtils.drawCurrentLocationMarker(getActivity(), location);
                        mapView.getMapScene().addMapMarker(currentLocationMarker);
                    } else {
                        GeoCoordinatesKeyframe geoCoordinatesKeyframe1 =
                                new GeoCoordinatesKeyframe(currentLocationMarker.getCoordinates(), Duration.ofSeconds(0));
                        GeoCoordinatesKeyframe geoCoordinatesKeyframe2 =
                                new GeoCoordinatesKeyframe(location, Duration.ofSeconds(1));
                        try {
                            MapItemKeyFrameTrack mapMarkerKeyFrameTrack =
                                    MapItemKeyFrameTrack.moveTo(Arrays.asList(geoCoordinatesKeyframe1, geoCoordinatesKeyframe2),
                                            EasingFunction.LINEAR, KeyframeInterpolationMode.SMOOTH);
                            MapMarkerAnimation markerAnimation = new MapMarkerAnimation(mapMarkerKeyFrameTrack);
                            currentLocationMarker.startAnimation(markerAnimation, null);
                        } catch (MapItemKeyFrameTrack.InstantiationException |
                                 MapMarkerAnimation.InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (currentLocationMarker == null) {
                    currentLocationMarker = MapDetailsUtils.drawCurrentLocationMarker(getActivity(), location);
                    mapView.getMapScene().addMapMarker(currentLocationMarker);
                } else {
                    GeoCoordinatesKeyframe geoCoordinatesKeyframe1 =
                            new GeoCoordinatesKeyframe(currentLocationMarker.getCoordinates(), Duration.ofSeconds(0));
                    GeoCoordinatesKeyframe geoCoordinatesKeyframe2 =
                            new GeoCoordinatesKeyframe(location, Duration.ofSeconds(1));
                    try {
                        MapItemKeyFrameTrack mapMarkerKeyFrameTrack =
                                MapItemKeyFrameTrack.moveTo(Arrays.asList(geoCoordinatesKeyframe1, geoCoordinatesKeyframe2),
                                        EasingFunction.LINEAR, KeyframeInterpolationMode.SMOOTH);
                        MapMarkerAnimation markerAnimation = new MapMarkerAnimation(mapMarkerKeyFrameTrack);
                        currentLocationMarker.startAnimation(markerAnimation, null);
                    } catch (MapItemKeyFrameTrack.InstantiationException |
                             MapMarkerAnimation.InstantiationException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Creates the navigation-style indicator at the given Android fix, including altitude and
     * bearing, and stores it in the field first so later updates reuse it. The camera starts at
     * zoom 15 facing the bearing; later updates keep the current zoom instead.
     */
    private void addLocationIndicator(Location location) {
        LocationIndicator locationIndicator = new LocationIndicator();
        this.locationIndicator = locationIndicator;
        locationIndicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.NAVIGATION);

        GeoCoordinates geoCoordinates = new GeoCoordinates(location.getLatitude(), location.getLongitude(), location.getAltitude());
        com.here.sdk.core.Location locationH = new com.here.sdk.core.Location(geoCoordinates);
        locationH.time = new Date();
        locationH.bearingInDegrees = (double) location.getBearing();
        locationIndicator.updateLocation(locationH);

        // Add the locationIndicator to the map view to see the location indicator on the map.
        if (mapView != null) {
            mapView.addLifecycleListener(locationIndicator);
            GeoOrientationUpdate orientationUpdate = new GeoOrientationUpdate(Double.valueOf((double) location.getBearing()), null);
            MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.ZOOM_LEVEL, (double) 15);
            mapView.getCamera().lookAt(geoCoordinates, orientationUpdate, mapMeasureZoom);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The HERE engine is created here, before onCreateView inflates the MapView that depends
        // on it; onDestroy disposes it.
        super.onCreate(savedInstanceState);
        // Initialize the HERE SDK.
        initializeHERESDK();
    }

    /**
     * Reads the arguments and role, sets up the map and its listeners, starts observing ride
     * changes and may start member polling. Loading the scene hands control to onLoadScene, which
     * draws the ride.
     */
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        viewModel = ViewModelProviders.of(requireActivity()).get(RideDetailsViewModel.class);
        try {
            // If reading the ride throws a NullPointerException, it is printed and the host
            // RideDetailsActivity is asked to finish.
            rideDetails = ((RideDetails) requireArguments().getSerializable("RIDE"));
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            ((RideDetailsActivity) requireActivity()).finishActivity();
        }
        // The flag from newInstance decides which host activity type supplies the SignalR service,
        // so it must match the real host type for the cast.
        if (requireArguments().getBoolean(IS_RIDE_DETAILS))
            signalRMonitoredService = ((RideDetailsActivity) requireActivity()).getSignalRMonitoredService();
        else
            signalRMonitoredService = ((SearchRideDetailsActivity) requireActivity()).getSignalRMonitoredService();

        isDriverRole = SPManager.getInstance(getContext()).getActiveRoleId() == RoleType.Driver.getValue();
        isAccRole = SPManager.getInstance(getContext()).getActiveRoleId() == RoleType.Accompany.getValue();
        // Both status checks are joined with a non-short-circuit OR, and either match turns
        // monitoring on; roles other than driver and accompany always get false.
        isMonitoringOn = isDriverRole || isAccRole ? rideDetails.getStatus().equalsIgnoreCase(getString(R.string.status_ongoing)) | rideDetails.getStatus().equalsIgnoreCase(getString(R.string.status_ongoing_monitored)) : false;
        isNavigationMode = false;

        mapView = view.findViewById(R.id.map_view_details);
        // The MapView receives lifecycle calls: onCreate here, then onResume, onPause and
        // onDestroy from the matching fragment methods.
        mapView.onCreate(savedInstanceState);
        MapScene mapScene = mapView.getMapScene();
        // The scene reports back to this fragment's onLoadScene; the ride is drawn only from there
        // or from the LiveData observer.
        mapScene.loadScene(MapScheme.NORMAL_DAY, this);

        mapView.getGestures().setTapListener(touchPoint -> onMapTap(touchPoint));

        currentLocation = new CurrentLocation(getContext(), this);
        myLocationIv = view.findViewById(R.id.m_aimImg);
        myLocationIv.setOnClickListener(view1 -> refreshMap(view1));
        CheckBox checkBox = view.findViewById(R.id.check_box_traffic_map);
        // The traffic toggle in the layout is hidden on this screen.
        checkBox.setVisibility(View.GONE);

        LiveData<RideDetails> rideLiveData = viewModel.getRideDetailsObservable();
        // Each new ride details value triggers a full redraw through reloadMapData; the observer
        // is bound to the view's lifecycle owner.
        Objects.requireNonNull(rideLiveData).observe(getViewLifecycleOwner(), details -> reloadMapData(details));
        try {
            fetchUsersCoordinates();
        } catch (SecurityException se) {
            se.printStackTrace();
        }

        return view;
    }

    /**
     * Starts member polling only when MapDetailsUtils.ifShowWhoSeeWho accepts the ride's start and
     * end times, the ride is not cancelled and it has passengers; otherwise any pending poll is
     * cancelled. Stopping before starting keeps a single poll chain, since posting the runnable
     * twice would start two.
     */
    private void fetchUsersCoordinates() {
        if (rideDetails != null) {
            boolean isAnyPassengers = rideDetails.getPassengersCount() > 0;
            if (MapDetailsUtils.ifShowWhoSeeWho(DateTimeUtils.convertStringToDateTime(rideDetails.getStartTime()),
                    DateTimeUtils.convertStringToDateTime(rideDetails.getEndTime())) && !rideDetails.getStatus().equalsIgnoreCase(getString(R.string.status_cancelled)) && isAnyPassengers) {
                stopGetCoordinates();
                startCoordinates();
            } else
                stopGetCoordinates();
        }
    }

    /**
     * Creates the shared SDK engine from the given options; it is skipped when the fragment has no
     * context, and a failed creation is rethrown as a RuntimeException naming the error.
     */
    private void initializeHERESDK() {
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        SDKOptions options = new SDKOptions(accessKeyId, accessKeySecret);
        try {
            if (getContext() != null) {
                SDKNativeEngine.makeSharedInstance(getContext(), options);
            }
        } catch (InstantiationErrorException e) {
            throw new RuntimeException("Initialization of HERE SDK failed: " + e.error.name());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed before the engine it depends on is disposed.
        if (mapView != null) {
            mapView.onDestroy();
        }
        disposeHERESDK();
    }

    private void disposeHERESDK() {
        // Free HERE SDK resources.
        SDKNativeEngine sdkNativeEngine = SDKNativeEngine.getSharedInstance();
        // Disposes only an engine that exists, so a second call does nothing.
        if (sdkNativeEngine != null) {
            sdkNativeEngine.dispose();
            // Clear the shared instance so the disposed instance is not reused.
            SDKNativeEngine.setSharedInstance(null);
        }
    }

    /**
     * Load Finish listener that initiate the fetching and set of map data
     */
    @Override
    public void onLoadScene(@Nullable MapError mapError) {
        // A scene load error leaves the map empty; no retry is made here.
        if (mapError == null) {
            setDataToMap();
        }
    }

    @Override
    public void onPause() {
        // Pauses the map and stops location updates and SignalR pushes; onResume restarts all
        // three, so the two methods must stay paired.
        super.onPause();
        mapView.onPause();
        if (currentLocation != null)
            currentLocation.stopLocationListener();
        signalRMonitoredService.removeSubscribeOnMonitoredPathListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (currentLocation != null)
            currentLocation.startLocationListener();
        // Each monitored point pushed through SignalR is moved to the UI thread and merged by
        // addMonitoredPath.
        signalRMonitoredService.subscribeOnMonitoredPathListener(new EventService<SignalRMonitoredPaths>() {
            @Override
            public void notifyAllListeners(SignalRMonitoredPaths monitoredPaths) {
                super.notifyAllListeners(monitoredPaths);
                HandlerUtils.runOnUiThread(() -> addMonitoredPath(monitoredPaths));
            }
        });
    }

    /**
     * Public shutdown hook: polling stops and viewModel becomes null, which makes the
     * view-model-guarded methods return early from then on.
     */
    public void finishMapFragment() {
        stopGetCoordinates();
        viewModel = null;
    }

    /**
     * Presenter callback with each member's recorded positions. Member id 0 is treated as the car;
     * when both a car entry and a driver entry are present, the driver entry is removed from the
     * given list before drawing. Each remaining member's last coordinate becomes its current
     * position, and monitored paths are requested again afterwards.
     */
    @Override
    public void showWhoSeeWho(@NonNull List<MonitoredPaths> userMonitoredPaths) {
        MonitoredPaths carMonitoredPaths = null;
        MonitoredPaths driverMonitoredPaths = null;
        for (MonitoredPaths monitoredPath : userMonitoredPaths) {
            if (monitoredPath.getMemberId() == 0) {
                carMonitoredPaths = monitoredPath;
            }
            if (personIds.get(monitoredPath.getMemberId()) == RoleType.Driver) {
                driverMonitoredPaths = monitoredPath;
            }
        }
        if (carMonitoredPaths != null && driverMonitoredPaths != null) {
            userMonitoredPaths.remove(driverMonitoredPaths);
        }
        for (MonitoredPaths monitoringUserLocation : userMonitoredPaths) {

            // Members whose id has no role in personIds get a null role and are skipped by
            // drawMarkersForRole.
            drawMarkersForRole(personIds.get(monitoringUserLocation.getMemberId()), monitoringUserLocation.getCoordinates().get(monitoringUserLocation.getCoordinates().size() - 1), monitoringUserLocation.getMemberId());
        }
        mPresenter.getMonitoredPath(rideDetails.getRideId());
    }

    /**
     * Runs on the handler every five seconds. It asks the presenter for member coordinates only
     * while polling is on, the fragment is added and visible, and member ids exist, then always
     * schedules the next run, so the chain continues until stopGetCoordinates removes it.
     */
    private void pollCoordinates() {
        if (startedCheckCoordinates && isAdded() && getUserVisibleHint() && !personIds.isEmpty()) {
            mPresenter.getCoordinates(rideDetails.getRideId(), personIds.keySet());
        }
        startCoordinates();
    }

    /**
     * Marks polling on and schedules pollCoordinates 5000 ms later; no poll runs immediately.
     */
    private void startCoordinates() {
        startedCheckCoordinates = true;
        handler.postDelayed(runnableWhoSeeWho, 5 * 1000);
    }

    /**
     * Clears the flag and drops any pending run of runnableWhoSeeWho.
     */
    private void stopGetCoordinates() {
        startedCheckCoordinates = false;
        handler.removeCallbacks(runnableWhoSeeWho);
    }

    /**
     * Logs a navigate event carrying the station title, then opens external navigation to the
     * coordinates stored in the tapped marker's metadata.
     */
    private void onStationNavigateClick(Metadata metadata, @NonNull View view) {
        Bundle eventParams = new Bundle();
        String stationName = metadata.getString(Title.name());
        eventParams.putString("stationName", stationName);
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_NAVIGATE, eventParams);
        GpsUtils.openNavigation(requireContext(), metadata.getDouble(Latitude.name()), metadata.getDouble(Longitude.name()));
    }

    /**
     * With no picked markers, any open bubble is closed. Otherwise the old bubble is closed and a
     * new one is built from the first picked marker's metadata and pinned at its stored
     * coordinates; a marker without metadata only closes the old bubble. The navigate button is
     * shown only in navigation mode.
     */
    private void onMapItemsPicked(@Nullable PickMapItemsResult pickMapItemsResult) {
        if (pickMapItemsResult == null || pickMapItemsResult.getMarkers().size() == 0) {
            if (pin != null && pinView != null) {
                mapView.unpinView(pinView);
            }
            return;
        }
        List<MapMarker> markers = pickMapItemsResult.getMarkers();
        if (pin != null && pinView != null) {
            mapView.unpinView(pinView);
        }
        Metadata metadata = markers.get(0).getMetadata();
        if (metadata != null) {
            pinView = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_pin, null);

            TextView stationName = pinView.findViewById(R.id.title);
            stationName.setText(metadata.getString(Title.name()));

            RelativeLayout navigateStation = pinView.findViewById(R.id.bt_navigate_station);
            navigateStation.setVisibility(isNavigationMode ? View.VISIBLE : View.GONE);
            navigateStation.setOnClickListener(view -> onStationNavigateClick(metadata, view));

            pin = mapView.pinView(pinView, new GeoCoordinates(metadata.getDouble(Latitude.name()), metadata.getDouble(Longitude.name())));
            // Anchor (0.5, 1) puts the bubble's bottom centre on the coordinate, so it sits above
            // the marker.
            pin.setAnchorPoint(new Anchor2D(0.5, 1));
        }
    }

    /**
     * The new details are not used directly; setDataToMap reads them back from the view model.
     */
    private void reloadMapData(RideDetails details) {
        setDataToMap();
    }

    private void refreshMap(@NonNull View view1) {
        HandlerUtils.runOnUiThread(() -> locateUser());
    }

    /**
     * Needs both coarse and fine location permission, and otherwise requests both with code 200
     * and does nothing else. Drivers toggle navigation mode, tell a RideDetailsActivity host and
     * swap the button icon; other roles centre the camera on the last known location at zoom 16.
     * The location display is then refreshed with that last fix, so the change shows at once.
     */
    private void locateUser() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (isDriverRole) {
                isNavigationMode = !isNavigationMode;
                if (requireActivity() instanceof RideDetailsActivity)
                    ((RideDetailsActivity) requireActivity()).setNavigationMode(isNavigationMode);
                myLocationIv.setImageDrawable(isNavigationMode ? requireContext().getDrawable(R.drawable.ic_my_location_navigation_mode) : requireContext().getDrawable(R.drawable.ic_my_location));
            } else {
                mapView.getCamera().lookAt(currentLocation.getGeoCoordinates());
                mapView.getCamera().zoomTo(16);
            }
            setCurrentLocationMarker(currentLocation.getGeoCoordinates(), currentLocation.getLocation());
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
        }
    }

    /**
     * Merges one pushed position into the stored car or driver path. The point is appended, stored
     * back into the view model and the whole path redrawn, unless the presenter finds both its
     * coordinates and its time already in the list. With no stored path for the type, the point
     * starts a new list; for an unknown source type that list is drawn but not stored.
     */
    public void addMonitoredPath(SignalRMonitoredPaths signalRMonitoredPaths) {
        if (viewModel == null)
            return;
        List<Coordinates> coordinates = new ArrayList<>();
        switch (signalRMonitoredPaths.getSourceType()) {
            case SOURCE_TYPE_CAR:
                if (viewModel.getMonitoredPathsCar() != null)
                    coordinates = viewModel.getMonitoredPathsCarCoordinates();
                break;
            case SOURCE_TYPE_DRIVER:
                if (viewModel.getMonitoredPathsDriver() != null)
                    coordinates = viewModel.getMonitoredPathsDriverCoordinates();
                break;
        }
        if (!mPresenter.hasLatLngInCoordinateList(coordinates, signalRMonitoredPaths.getLatitude(), signalRMonitoredPaths.getLongitude()) || !mPresenter.hasDateInCoordinateList(coordinates, signalRMonitoredPaths.getLocatedAt())) {
            Coordinates newPoint = new Coordinates();
            newPoint.setLatitude(signalRMonitoredPaths.getLatitude());
            newPoint.setLongitude(signalRMonitoredPaths.getLongitude());
            newPoint.setLocatedAt(signalRMonitoredPaths.getLocatedAt());
            coordinates.add(newPoint);
            switch (signalRMonitoredPaths.getSourceType()) {
                case SOURCE_TYPE_CAR:
                    viewModel.setMonitoredPathsCar(coordinates);
                    break;
                case SOURCE_TYPE_DRIVER:
                    viewModel.setMonitoredPathsDriver(coordinates);
                    break;
            }
            List<GeoCoordinates> monitoringPath = new ArrayList<>();
            for (Coordinates point : coordinates) {
                monitoringPath.add(new GeoCoordinates(point.getLatitude(), point.getLongitude()));
            }
            setMonitoringPath(monitoringPath, signalRMonitoredPaths.getSourceType());
        }
    }

    @Override
    public void initMonitoredPathData(List<MonitoredPaths> paths) {
        if (viewModel == null)
            return;
        for (MonitoredPaths path : paths) {
            if (path.getSourceType() == SOURCE_TYPE_CAR)
                viewModel.setMonitoredPathsCar(path.getCoordinates());
            if (path.getSourceType() == SOURCE_TYPE_DRIVER)
                viewModel.setMonitoredPathsDriver(path.getCoordinates());
        }
        HandlerUtils.runOnUiThread(() -> loadMonitoredPaths());
    }

    /**
     * Keys used through name() for marker metadata, shared by every marker writer and by the
     * bubble and navigation readers.
     */
    public enum MapMarkerMetadata {
        Title,
        Latitude,
        Longitude
    }

    // Static entry points for the listener and runnable classes of app/ and listeners/; each
    // runs the same code as the matching lambda above.
    public static void runPostedTask(MapDetailsFragment fragment) {
        fragment.pollCoordinates();
    }

    public static void handleMapTap(MapDetailsFragment fragment, Point2D touchPoint) {
        fragment.onMapTap(touchPoint);
    }

    public static void onMapItemsPicked(MapDetailsFragment fragment, PickMapItemsResult pickMapItemsResult) {
        fragment.onMapItemsPicked(pickMapItemsResult);
    }

    public static void onRoutePolylineCalculated(MapDetailsFragment fragment, RoutingError routingError, List<Route> routes) {
        fragment.handleRoutePolyline(routingError, routes);
    }

    public static void onStationNavigateClick(MapDetailsFragment fragment, Metadata metadata, View view) {
        fragment.onStationNavigateClick(metadata, view);
    }

    /**
     * Forwards to refreshMap, which runs locateUser on the UI thread, the same as a tap on the
     * location button.
     */
    public static void onIntoTheBusClick(MapDetailsFragment fragment, View view) {
        fragment.refreshMap(view);
    }

    /**
     * Forwards to reloadMapData, which redraws from the view model rather than from the details
     * passed in.
     */
    public static void onRideDetailsChanged(MapDetailsFragment fragment, RideDetails details) {
        fragment.reloadMapData(details);
    }
}
