package com.selnenix.shiftapp.modules.ride.list.mvp_view;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The screen that joins a passenger to a station of a ride.
 */
public interface iJoinStationMvpView extends iMvpView {

    void errorFromServer();

    void joinSuccess();
}
