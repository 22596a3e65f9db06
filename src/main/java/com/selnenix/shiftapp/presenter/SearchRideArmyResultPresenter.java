/*
 * Runs the army ride search for the result screen: it logs the request to the server as JSON, asks
 * the backend manager for matching rides, sorts them and passes them to the attached view.
 * attachView must come first because it supplies the backend manager. Both the success and failure
 * paths clear the progress indicator, but only while a view is still attached.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchRideListArmyListener;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.request.army.SearchArmyRideListResponse;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iSearchRideArmyResultMvpView;

import java.util.Collections;

public class SearchRideArmyResultPresenter implements iPresenter<iSearchRideArmyResultMvpView> {

    private final String TAG = "SearchRideArmyResultPresenter";

    private iSearchRideArmyResultMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iSearchRideArmyResultMvpView iMvpView) {
        view = iMvpView;
        // Sets the backend manager from the view's context; getSearchResult relies on this field.
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void getSearchResult(RequestSearchRideListArmy requestSearchRideListModel){
        if (view != null) view.setProgressVisibility(true);

        // The whole request model is serialized and sent to the server log before the search
        // starts, so every search, successful or not, leaves a server-side record.
        backendManager.logToServer(
                TAG,
                String.format("get Search Result: request - %s", ConnectionUtils.objectToJson(requestSearchRideListModel)));

        backendManager.getRideListArmy(requestSearchRideListModel, new IFetchRideListArmyListener() {
            @Override
            public void onFetchRideListArmyFinished(SearchArmyRideListResponse searchArmyRideListResponse) {
                // sort
                Collections.sort(searchArmyRideListResponse.getSearchRides());

                // By this point the list has been sorted in place by its elements' natural order,
                // even when no view is attached anymore; the view then receives rides in that
                // order.
                if (view != null) {
                    view.initSearchResult(searchArmyRideListResponse.getSearchRides());

                    // Progress is hidden only after the list is handed over, so the indicator
                    // covers the list setup as well.
                    view.setProgressVisibility(false);
                }
            }

            @Override
            public void onFetchRideListArmyFinishedFailed(Throwable e) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // Failures hide progress before the error is shown.
                    view.showErrorHttp(e);

                }
            }
        });
    }
}
