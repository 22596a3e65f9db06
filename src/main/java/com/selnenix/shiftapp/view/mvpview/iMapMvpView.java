/*
 * Map view callbacks: set the current-location marker from coordinates plus an Android Location,
 * and show monitored paths as initial data or as who-sees-who.
 */
package com.selnenix.shiftapp.view.mvpview;

import android.location.Location;

import com.here.sdk.core.GeoCoordinates;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoredPaths;

import java.util.List;

public interface iMapMvpView extends iMvpView{

    void setCurrentLocationMarker(GeoCoordinates geoCoordinates, Location location);

    void initMonitoredPathData(List<MonitoredPaths> monitoredPaths);

    void showWhoSeeWho(List<MonitoredPaths> monitoredPaths);


}
