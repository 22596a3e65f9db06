/*
 * Loads a ride's details for the details view and finds the passenger station nearest the ride's
 * coordinates. getRideDetails fetches through the backend manager, then gives the result to the
 * view, first to show it and then to resolve the closest station. getPassengersClosestStation
 * measures each station with a flat approximation built from two per-degree scale polynomials and
 * reports the nearest id through setPassengersClosestStation. One fetch method serves both a plain
 * load and a refresh, depending on whether a SwipeRefreshLayout is passed.
 */
package com.selnenix.shiftapp.modules.ride.list.presenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchRideDetailListener;
import com.selnenix.shiftapp.model.request.ride_details.PassengersStation;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.ride.list.mvp_view.iSearchRideDetailsMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchRideDetailsPresenter implements iPresenter<iSearchRideDetailsMvpView> {

    private static final String TAG = "SearchRideDetailsPresenter";

    private iSearchRideDetailsMvpView view;

    private IBackendManager backendManager;

    @Override
    public void attachView(iSearchRideDetailsMvpView view) {
        this.view = view;
        this.backendManager = ShiftApplication.get(this.view.getContext()).getBackendManager();
    }

    // meters per degree of latitude at the given latitude
    private static double distPerLat(double lat) {
        return -0.000000487305676 * Math.pow(lat, 4) - 0.0033668574 * Math.pow(lat,3) + 0.4601181791 * Math.pow(lat,2) - 1.4558127346 * lat + 110579.25662316;
    }

    // meters per degree of longitude at the given latitude
    private static double distPerLng(double lng) {
        return 0.0003121092 * Math.pow(lng, 4) + 0.0101182384 * Math.pow(lng, 3) - 17.2385140059 * Math.pow(lng,2) + 5.5485277537 * lng + 111301.967182595;
    }

    /**
     * Treats both points as lying on a plane around lat1: each coordinate difference is scaled to
     * meters by the per-degree length at lat1, combined by Pythagoras and truncated to an int. For
     * example, at latitude 0 a latitude difference of 0.001 gives dx = 0.001 * 110579.26 ≈ 110.58,
     * so the result is 110. Both scales come from the first point only.
     */
    public static int calculateDistanceInMeters(double lat1, double lng1, double lat2, double lng2) {
        double dx = (lat1 - lat2) * distPerLat(lat1);
        // distPerLng is passed lat1, not a longitude, because a degree of longitude shrinks with
        // latitude.
        double dy = (lng1 - lng2) * distPerLng(lat1);
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * A rideId of -1 returns without any request. With a non-null refreshLayout, no progress is
     * shown at the start, but setProgressVisibility(false) still runs when the request completes,
     * and the layout is handed to updateRideDetailsFromTab after success and after failure alike.
     */
    public void getRideDetails(long rideId, SwipeRefreshLayout refreshLayout) {
        if(rideId == -1)
            return;

        if(view != null && refreshLayout == null) {
            view.setProgressVisibility(true);
        }

        backendManager.getRideDetail(rideId, new IFetchRideDetailListener() {

            @Override
            public void onFetchRideDetailFinished(RideDetails response) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.initRideDetails(response);
                    // Runs after initRideDetails, so the view already holds the new details when
                    // it resolves the closest station.
                    view.getPassengersClosestStation(response);

                    if (refreshLayout != null) {
                        view.updateRideDetailsFromTab(refreshLayout);
                    }
                }
            }

            @Override
            public void onFetchRideDetailFinishedFailed(Throwable throwable) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);

                    if (refreshLayout != null) {
                        view.updateRideDetailsFromTab(refreshLayout);
                    }
                }
            }
        });
    }

    /**
     * The early return on an empty list keeps Collections.min from throwing
     * NoSuchElementException. Distances are keyed by station id, so a duplicate id keeps only its
     * last station's distance. Example: stations 4 at 300 m and 7 at 120 m give minValue 120 and
     * setPassengersClosestStation(7); every station tied at the minimum is reported, in HashMap
     * iteration order, so the view may receive several calls.
     */
    public void getPassengersClosestStation(List<PassengersStation> stations, double rideLat, double rideLng) {
        if (stations.size() == 0)
            return;

        HashMap<Integer,Integer> hashMap = new HashMap<Integer, Integer>();
        for (PassengersStation station : stations) {
            hashMap.put(station.getStationId(),
                    calculateDistanceInMeters(rideLat, rideLng, station.getCoordinates().getLatitude(), station.getCoordinates().getLongitude()));
        }
        int minValue = Collections.min(hashMap.values()).intValue();

        for (Object key : hashMap.keySet()) {
            if (hashMap.get(key) == minValue) {
                if(view != null) {
                    view.setPassengersClosestStation((int) key);
                }
            }
        }
    }
}
