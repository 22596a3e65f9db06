/*
 * Declares the callbacks SearchRideDetailsPresenter makes on its view: showing fetched ride
 * details, resolving and receiving the passenger's closest station id, taking back a swipe-refresh
 * layout after a fetch, and closing the screen.
 */
package com.selnenix.shiftapp.modules.ride.list.mvp_view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

public interface iSearchRideDetailsMvpView extends iMvpView {
    void finishActivity();

    void initRideDetails(RideDetails response);

    void getPassengersClosestStation(RideDetails response);

    void setPassengersClosestStation(int stationId);

    void updateRideDetailsFromTab(SwipeRefreshLayout swipeRefreshLayout);
}
