/*
 * Holds the attached view and the backend manager, looked up from the application through the
 * view's context. detachView drops only the view reference.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

public class LocationPermissionPresenter implements iPresenter<iMvpView> {

    private iMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
