/*
 * Loads the department list from the backend for the army passenger search screen and hands it to
 * the attached view. attachView stores the view and takes the backend manager from the
 * application, so it must run before getDepartments. The progress indicator is shown when the
 * request starts and hidden when it either succeeds or fails.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchDepartmentListListener;
import com.selnenix.shiftapp.model.response.ride_info.Department;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iSearchArmyPassengerMvpView;

import java.util.List;

public class SearchArmyPassengerPresenter implements iPresenter<iSearchArmyPassengerMvpView> {

    private final String TAG = "SearchRideArmyResultPresenter";

    private iSearchArmyPassengerMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iSearchArmyPassengerMvpView iMvpView) {
        view = iMvpView;
        // The backend manager is reached through the application bound to the view's context; only
        // this method sets it, so calling getDepartments first finds it null.
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void getDepartments(){
        if (view != null) view.setProgressVisibility(true);
        // The response arrives asynchronously, so each callback re-checks the view, which
        // detachView may have cleared meanwhile.
        backendManager.getDepartmentList(new IFetchDepartmentListListener() {
            @Override
            public void onFetchDepartmentListFinished(List<Department> departmentResults) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // A result that comes back after detach is dropped, and nothing keeps it for a
                    // later attach.
                    view.initDepartmentList(departmentResults);
                }
            }

            @Override
            public void onFetchDepartmentListFinishedFailed(Throwable e) {

                if (view != null) {
                    view.setProgressVisibility(false);
                    // The failure is shown to the user as an HTTP error rather than being retried.
                    view.showErrorHttp(e);
                }
            }
        });
    }
}
