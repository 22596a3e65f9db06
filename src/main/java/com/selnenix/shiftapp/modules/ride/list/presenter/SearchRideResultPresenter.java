/*
 * Fetches a join-ride list for the given request body and passes it to the result view. attachView
 * stores the view and obtains the backend manager through the view's context, so it has to run
 * before getJoinList. Progress is shown before the request and hidden in both callbacks. On
 * success the list goes to setJoinList, and on failure the throwable goes to showErrorHttp. After
 * detachView clears the view, late callbacks change nothing on screen.
 */
package com.selnenix.shiftapp.modules.ride.list.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchJoinRideListListener;
import com.selnenix.shiftapp.model.request.join_ride.JoinListRequest;
import com.selnenix.shiftapp.model.response.join_ride.JoinRideResponse;
import com.selnenix.shiftapp.modules.ride.list.mvp_view.iSearchRideResultMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import java.util.List;

public class SearchRideResultPresenter implements iPresenter<iSearchRideResultMvpView> {

    private static final String TAG = "RideDetailsPresenter";

    private iSearchRideResultMvpView view;

    private IBackendManager backendManager;

    @Override
    public void attachView(iSearchRideResultMvpView view) {
        this.view = view;
        this.backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void getJoinList(JoinListRequest body){
        if(view != null){
            view.setProgressVisibility(true);
        }
        backendManager.getJoinRideList(body, new IFetchJoinRideListListener() {
            @Override
            public void onFetchJoinRideListFinished(List<JoinRideResponse> response) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.setJoinList(response);
                }
            }

            @Override
            public void onFetchJoinRideListFinishedFailed(Throwable throwable) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }
}
