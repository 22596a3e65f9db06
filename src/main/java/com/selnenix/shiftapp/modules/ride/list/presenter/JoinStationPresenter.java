/*
 * Sends a join-ride request and reports the outcome to an attached view. attachView must run
 * before joinRide, because it stores the view and also obtains the backend manager from the
 * application through the view's context. The progress indicator is shown before the request and
 * hidden in both callbacks. Every view call is guarded, so once detachView has cleared the view, a
 * response that arrives later is dropped without error.
 */
package com.selnenix.shiftapp.modules.ride.list.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.request.join_ride.JoinRideRequest;
import com.selnenix.shiftapp.modules.ride.list.mvp_view.iJoinStationMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

public class JoinStationPresenter implements iPresenter<iJoinStationMvpView> {

    private static final String TAG = "JoinStationPresenter";

    private iJoinStationMvpView view;

    private IBackendManager backendManager;

    @Override
    public void attachView(iJoinStationMvpView view) {
        this.view = view;
        this.backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void joinRide(JoinRideRequest body){
        if(view != null){
            view.setProgressVisibility(true);
        }
        // The success callback reads nothing from the Response<Void> and calls joinSuccess
        // whatever it holds; only a Throwable delivered by the backend manager leads to
        // errorFromServer.
        backendManager.joinRide(body, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.joinSuccess();
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.errorFromServer();
                }
            }
        });
    }
}
