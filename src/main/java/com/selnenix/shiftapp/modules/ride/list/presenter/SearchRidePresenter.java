/*
 * Loads the branch list for the ride search screen and lets the user add or remove a favorite
 * branch. Each request shows progress first, and each failure hides it and passes the throwable to
 * showErrorHttp. The branch fetch hands the response to setBranches together with the caller's
 * updateInfo flag. Saving or deleting a favorite does nothing to the view on success and instead
 * chains into getBranches(true), so the view receives a refreshed list marked as an update. The
 * progress indicator stays visible until that second request ends. attachView must come before any
 * request, since it supplies the backend manager.
 */
package com.selnenix.shiftapp.modules.ride.list.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchAllBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.response.reservation.BranchId;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.modules.ride.list.mvp_view.iSearchRideMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

public class SearchRidePresenter implements iPresenter<iSearchRideMvpView> {

    private static final String TAG = "RideDetailsPresenter";

    private iSearchRideMvpView view;

    private IBackendManager backendManager;

    @Override
    public void attachView(iSearchRideMvpView view) {
        this.view = view;
        this.backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * updateInfo is only forwarded to setBranches; it is final so the anonymous listener can
     * capture it.
     */
    public void getBranches(final boolean updateInfo){
        if(view != null){
            view.setProgressVisibility(true);
        }
        backendManager.getAllBranches(new IFetchAllBranchesListener() {
            @Override
            public void onFetchAllBranchesFinished(BranchesResponse response) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.setBranches(response, updateInfo);
                }
            }

            @Override
            public void onFetchAllBranchesFinishedFailed(Throwable throwable) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    public void saveRideFavoriteBranch(int branchId){
        if(view != null){
            view.setProgressVisibility(true);
        }
        // The id is wrapped in a BranchId request body here, while deleteFavoriteBranch below
        // takes the bare int.
        backendManager.saveFavoriteBranch(new BranchId(branchId), new IFetchVoidResponseWithThrowableListener() {
            // Progress is not hidden on this path; getBranches sets it visible again and hides it
            // when the refetch returns, so the indicator covers both requests.
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                // once this request is completed, update the branches data
                getBranches(true);
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    public void removeRideFavoriteBranch(int branchId){
        if(view != null){
            view.setProgressVisibility(true);
        }
        // Mirrors saveRideFavoriteBranch: success refetches with updateInfo true, and failure ends
        // progress and reports the error.
        backendManager.deleteFavoriteBranch(branchId, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                // once this request is completed, update the branches data
                getBranches(true);
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {
                if(view != null){
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }
}
