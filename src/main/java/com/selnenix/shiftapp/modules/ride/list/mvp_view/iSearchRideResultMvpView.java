package com.selnenix.shiftapp.modules.ride.list.mvp_view;

import com.selnenix.shiftapp.model.response.join_ride.JoinRideResponse;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

/**
 * The result list of a ride search, the rides the passenger can join.
 */
public interface iSearchRideResultMvpView extends iMvpView {

    void setJoinList(List<JoinRideResponse> joinList);
}
