package com.selnenix.shiftapp.modules.kitchen_manager.mvp_views;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The orders summary screen; it keeps the first week that has no summary yet.
 */
public interface iOrdersSummaryMvpView extends iMvpView {

    void saveFirstUnavailableWeek(String firstUnavailableWeekString);
}
