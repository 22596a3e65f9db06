/*
 * View callbacks for the ride details screen: fill in full details or base ride data with a date,
 * pick passengers' closest station, update details from a tab given a SwipeRefreshLayout, and
 * close the activity.
 */
package com.selnenix.shiftapp.view.mvpview;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.model.entities.iBaseRide;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;

public interface iRideDetailsMvpView extends iMvpView{

    void initRideDetails(RideDetails rideDetails);

    void setPassengersClosestStation(int position);

    void getPassengersClosestStation(RideDetails rideDetails);

    void finishActivity();

    void updateRideDetailsFromTab(SwipeRefreshLayout swipeRefreshLayout);

    void initRideDetailsBaseData(iBaseRide base, DateTime dateRangeBuilder);
}
