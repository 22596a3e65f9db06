/*
 * Loads map data for a ride and passes it to the map view, with each call gated by the active role
 * stored in SPManager. getCoordinates sends the ride id and the selected person ids, and the
 * backend's callback handleCoordinates forwards a non-empty result to the view. getMonitoredPath
 * does the same for the ride's monitored path. Two helpers test whether a coordinate list already
 * holds a given position or timestamp.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.response.ride_details.Coordinates;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoredPaths;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iMapMvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MapPresenter implements iPresenter<iMapMvpView> {

    private static final String TAG = MapPresenter.class.getSimpleName();

    private iMapMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iMapMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    private void handleCoordinates(List<MonitoredPaths> coordinates) {

        // Drops the result when the view has detached or the list is empty, so showWhoSeeWho never
        // receives an empty list.
        if (view == null || coordinates.isEmpty()) {
            return;
        }

        view.showWhoSeeWho(coordinates);
    }

    public void getCoordinates(long rideId, Set<Integer> coordinatePersonIds) {

        // Reads the role through the view's context, so a view must be attached. For drivers, an
        // error is logged to the server and no request is sent.
        if (SPManager.getInstance(view.getContext()).getActiveRoleId() == RoleType.Driver.getValue()) {
            backendManager.logToServer(TAG, LogLevel.Error, "api/Coordinates/Get unavailable for drivers");
            return;
        }

        int[] personIds;
        // Copies the set into a primitive array in the set's iteration order, so {7, 9} becomes
        // two entries. A null or empty set sends an empty array.
        if (coordinatePersonIds != null && !coordinatePersonIds.isEmpty()) {
            personIds = new int[coordinatePersonIds.size()];
            int i = 0;
            for (Integer personId : coordinatePersonIds) {
                personIds[i] = personId;
                i++;
            }
        } else {
            personIds = new int[0];
        }

        backendManager.getCoordinates(rideId, personIds, this::handleCoordinates);
    }

    private void handleMonitoredPath(List points) {

        // Uses the same guard as handleCoordinates. The list is passed on without a type
        // parameter.
        if (view == null || points.isEmpty()) {
            return;
        }

        view.initMonitoredPathData(points);
    }

    public void getMonitoredPath(long rideId) {

        // Both drivers and accompany are refused here, while getCoordinates refuses only drivers.
        if (SPManager.getInstance(view.getContext()).getActiveRoleId() == RoleType.Driver.getValue()
                || SPManager.getInstance(view.getContext()).getActiveRoleId() == RoleType.Accompany.getValue()) {
            backendManager.logToServer(TAG, LogLevel.Error, "RideMonitoringPath unavailable for drivers and accompany");
            return;
        }

        backendManager.getMonitoredPath(rideId, this::handleMonitoredPath);
    }

    public boolean hasLatLngInCoordinateList(List<Coordinates> list, float latitude, float longitude) {

        List<String> latLngList = new ArrayList<>();
        for (Coordinates input : list) {
            // Latitude and longitude are joined with a comma. For example, 32.1 and 34.8 give
            // "32.1,34.8". Only identical text matches, not nearby values.
            latLngList.add("" + input.getLatitude() + "," + input.getLongitude());
        }
        return latLngList.contains("" + latitude + "," + longitude);
    }

    /**
     * Matches by exact string equality of each located-at value, so the same moment written in
     * another format does not match.
     */
    public boolean hasDateInCoordinateList(List<Coordinates> list, String date) {
        List<String> dateList = new ArrayList<>();
        for (Coordinates input : list) {
            dateList.add(input.getLocatedAt());
        }
        return dateList.contains(date);
    }

    /**
     * Static entry point for the coordinates callback of MultiTargetListener.
     */
    public static void notifyCoordinates(MapPresenter presenter, List<MonitoredPaths> coordinates) {
        // Lets a caller that holds only a presenter reference reach the private handler. A null
        // presenter throws a NullPointerException here.
        presenter.handleCoordinates(coordinates);
    }
}
