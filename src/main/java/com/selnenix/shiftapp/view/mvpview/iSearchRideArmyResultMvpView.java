package com.selnenix.shiftapp.view.mvpview;

import com.selnenix.shiftapp.model.request.army.SearchRideArmy;

import java.util.List;

/**
 * The result list of an army ride search.
 */
public interface iSearchRideArmyResultMvpView extends iMvpView {

    void initSearchResult(List<SearchRideArmy> rideList);
}
