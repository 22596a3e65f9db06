/*
 * Loads the data behind the ride details screen and records ride and accompany timing events.
 * getRides fetches the rides for a date, processRideListResponse picks the matching ride and gives
 * it to the view, and getRideDetails then fetches its full details and passes them to the view.
 * getPassengersClosestStation picks the station nearest the device from a station list. Timing
 * calls go to the backend with callback objects that hold this presenter, and the static report
 * methods let such code reach the private error handlers.
 */
package com.selnenix.shiftapp.presenter;

import android.location.Location;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchRideDetailListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.request.ride_details.PassengersStation;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.request.ride_details.SaveAccEndTimeRequest;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.ride.details.activity.ListenerDispatcher;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iRideDetailsMvpView;

import hirondelle.date4j.DateTime;
import retrofit2.Response;
import callbacks.RideTimeResetCallback;
import callbacks.RideTimeStartCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RideDetailsPresenter implements iPresenter<iRideDetailsMvpView> {

    private static final String TAG = "RideDetailsPresenter";

    /**
     * Public, so code outside the class can read them; view is null while no screen is attached.
     */
    public iRideDetailsMvpView view;
    public IBackendManager backendManager;

    @Override
    public void attachView(iRideDetailsMvpView view) {
        this.view = view;

        this.backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void rideTimeTracking(RideTimeTracking rideTimeTracking, RideTimeTrackingEvent event) {
        // event must not be null, since a switch on a null enum throws NullPointerException.
        switch (event) {
            case Start: {
                backendManager.startRideTimeTracking(rideTimeTracking, new RideTimeStartCallback(5, this));
                break;
            }
            case End: {
                backendManager.endRideTimeTracking(rideTimeTracking, new ListenerDispatcher(7, this));
                break;
            }
            case Reset: {
                backendManager.resetRideTimeTracking(rideTimeTracking, new RideTimeResetCallback(7, this));
                break;
            }
        }
    }

    /**
     * These handlers call the view without a null test, so they expect an attached view when they
     * run.
     */
    private void showRideTimeTrackingError(Throwable throwable) {
        view.showErrorHttp(throwable);
    }

    private void showRideTimeStartError(Throwable throwable) {
        view.showErrorHttp(throwable);
    }

    private void showRideTimeResetError(Throwable throwable) {
        view.showErrorHttp(throwable);
    }

    public void saveAccStartTime(long rideId) {
        // The analytics event is recorded before the request is sent, so it is logged even if the
        // request fails.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_ACCOMPANY_TIMER_START);
        // Handling of the result is left to a DelegatingListener that holds this presenter.
        backendManager.saveAccompanyStartTime(rideId, new DelegatingListener(this));
    }

    private void showAccompanyStartError(Throwable t) {
        view.showErrorHttp(t);
    }

    public void saveAccEndTime(SaveAccEndTimeRequest saveAccEndTimeRequest, long rideId) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_ACCOMPANY_TIMER_STOP);
        backendManager.saveAccompanyEndTime(saveAccEndTimeRequest, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                // Any completed response, whatever its status, reloads the ride details with the
                // full progress indicator, since no refresh layout is passed.
                getRideDetails(rideId, null);
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable t) {
                if (view != null) view.showErrorHttp(t);
            }
        });
    }

    public void getRides(int tripId, Long rideId, DateTime dateRangeBuilder) {
        if (view != null) view.setProgressVisibility(true);
        // The date is formatted as a server date-time string, and the empty string and empty list
        // are passed as given; the lambda receives only the returned rides.
        backendManager.getRides(DateTimeUtils.convertDateTimeToFormat(dateRangeBuilder, Common.DateFormatKinds.ServerDateTime), "", new ArrayList<>(), rides -> {
            if (view != null) {
                view.setProgressVisibility(false);
            }
            processRideListResponse(rides, tripId, rideId, dateRangeBuilder);
        });
    }

    /**
     * Picks the first ride whose route id equals tripId or whose ride id equals rideId; a null
     * rideId never matches, so only tripId can then select a ride. With tripId 12 and rideId 40, a
     * ride on route 12 listed before the ride with id 40 wins. If no ride matches, the activity is
     * closed.
     */
    public void processRideListResponse(List<Ride> shiftList, int tripId, Long rideId, DateTime dateRangeBuilder) {
        Ride ride = null;
        for (Ride tempRide : shiftList) {
            if (tempRide.getRouteId() == tripId || Objects.equals(Long.valueOf(tempRide.getRideInfo().getRideId()), rideId)) {
                ride = tempRide;
                break;
            }
        }
        if (view != null) {
            view.setProgressVisibility(false);
            if (ride != null) {
                view.initRideDetailsBaseData(ride, dateRangeBuilder);

                getRideDetails(ride.getRideInfo().getRideId(), null);
            } else {
                view.finishActivity();
            }
        }
    }

    /**
     * A rideId of -1 returns before any request. A non-null refreshLayout marks a swipe refresh,
     * so the progress indicator is not turned on, and on success the layout is handed to
     * updateRideDetailsFromTab.
     */
    public void getRideDetails(long rideId, SwipeRefreshLayout refreshLayout) {
        if (rideId == -1) return;

        if (view != null) {
            if (refreshLayout == null) {
                view.setProgressVisibility(true);
            }
        }
        backendManager.getRideDetail(rideId, new IFetchRideDetailListener() {
            @Override
            public void onFetchRideDetailFinished(RideDetails rideDetails) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.initRideDetails(rideDetails);
                    view.getPassengersClosestStation(rideDetails);
                    if (refreshLayout != null) {
                        view.updateRideDetailsFromTab(refreshLayout);
                    }
                }
            }

            @Override
            public void onFetchRideDetailFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Does nothing for a null location or an empty list. Distances are stored per station id, so a
     * repeated id keeps its last distance. Every id whose distance equals the minimum is sent to
     * the view, so a tie calls setPassengersClosestStation more than once, in HashMap key order.
     */
    public void getPassengersClosestStation(List<PassengersStation> stationList, Location deviceLocation) {
        if (deviceLocation != null && stationList.size() != 0) {
            Map<Integer, Integer> stationsAndDistanceMap = new HashMap<Integer, Integer>();

            for (PassengersStation station : stationList) {
                Integer currentStationId = station.getStationId();
                int currentDistance = calculateDistanceInMeters(deviceLocation.getLatitude(), deviceLocation.getLongitude(),
                        station.getCoordinates().getLatitude(), station.getCoordinates().getLongitude());
                stationsAndDistanceMap.put(currentStationId, currentDistance);
            }

            // The non-empty check above ensures the map holds at least one value, which
            // Collections.min requires.
            int minDistance = Collections.min(stationsAndDistanceMap.values());

            for (Integer key : stationsAndDistanceMap.keySet()) {
                if (stationsAndDistanceMap.get(key) == minDistance) {
                    if (view != null) {
                        view.setPassengersClosestStation(key);
                    }
                }
            }
        }
    }

    // List of methods for calculateDistanceInMeters

    private static double distPerLng(double lat) {
        // A quartic polynomial in latitude that scales a longitude difference; at latitude 0 it
        // returns 111301.967182595.
        return 0.0003121092 * Math.pow(lat, 4)
                + 0.0101182384 * Math.pow(lat, 3)
                - 17.2385140059 * lat * lat
                + 5.5485277537 * lat
                + 111301.967182595;
    }

    private static double distPerLat(double lat) {
        // The same form scales a latitude difference; at latitude 0 it returns 110579.25662316.
        return -0.000000487305676 * Math.pow(lat, 4)
                - 0.0033668574 * Math.pow(lat, 3)
                + 0.4601181791 * lat * lat
                - 1.4558127346 * lat
                + 110579.25662316;
    }

    /**
     * Both scales are evaluated at lat1 only, the scaled differences are combined by Pythagoras,
     * and the int cast truncates toward zero. Two points at latitude 0 that differ by 0.01 in
     * longitude give dx of about 1113.02 and dy of 0, so the result is 1113.
     */
    public static int calculateDistanceInMeters(double lat1, double lng1, double lat2, double lng2) {

        double dx = distPerLng(lat1) * (lng1 - lng2);
        double dy = distPerLat(lat1) * (lat1 - lat2);

        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    public enum RideTimeTrackingEvent {
        Start,
        End,
        Reset
    }

    /**
     * Static entry points that let code holding a presenter reference report errors through the
     * private handlers, which pass the throwable to the view.
     */
    public static void reportRideTimeTrackingError(RideDetailsPresenter presenter, Throwable throwable) {
        presenter.showRideTimeTrackingError(throwable);
    }

    public static void reportRideTimeStartError(RideDetailsPresenter presenter, Throwable throwable) {
        presenter.showRideTimeStartError(throwable);
    }

    public static void reportAccompanyStartError(RideDetailsPresenter presenter, Throwable throwable) {
        presenter.showAccompanyStartError(throwable);
    }

    public static void reportRideTimeResetError(RideDetailsPresenter presenter, Throwable throwable) {
        presenter.showRideTimeResetError(throwable);
    }
}
