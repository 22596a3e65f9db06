/*
 * Callbacks for a vehicle occupancy fetch: success gets the list of VehicleOccupancy, failure gets
 * the Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.rides.model.VehicleOccupancy;

import java.util.List;

public interface IFetchVehicleOccupancyListener {

    void onFetchVehicleOccupancyFinished(List<VehicleOccupancy> response);

    void onFetchVehicleOccupancyFinishedFailed(Throwable t);

}
