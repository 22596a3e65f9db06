/*
 * Starts loading environments through the helper singleton when the splash screen asks and tells
 * the attached view once they are loaded.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.view.mvpview.iSplashMvpView;

public class SplashPresenter implements iPresenter<iSplashMvpView> {
    private iSplashMvpView view;

    @Override
    public void attachView(iSplashMvpView iMvpSplashView) {
        view = iMvpSplashView;
    }

    @Override
    public void detachView() {
        view = null;
    }


    public void loadEnvironments() {
        try {
            // With no view attached, view.getContext() throws NullPointerException, which is
            // caught and printed, so nothing loads and the view is never notified.
            EnvironmentsHelper.getInstance(view.getContext()).loadEnvironments(() -> handleEnvironmentsLoaded());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void handleEnvironmentsLoaded() {
        // The load may finish after detach, so the view is checked first.
        if (view != null) {
            view.onEnvironmentsLoaded();
        }
    }
}
