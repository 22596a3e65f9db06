/*
 * Runs automatic sign-in for an attached view in two steps: IdentityService.autologin, then, on
 * success, a user profile fetch. The view hears onAutoLoginSuccess only after both steps succeed,
 * and onAutoLoginFailed if either step fails. Each callback checks the view first, so results
 * arriving after detachView are dropped. attachView must come before autologin for progress to
 * show.
 */
package com.selnenix.shiftapp.modules.login.presenter;

import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.modules.login.listener.IAutoLoginListener;
import com.selnenix.shiftapp.modules.login.listener.IUserProfileListener;
import com.selnenix.shiftapp.modules.login.mvpview.iAutoLoginMvpView;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.presenter.iPresenter;

public class AutoLoginPresenter implements iPresenter<iAutoLoginMvpView> {

    private iAutoLoginMvpView view;

    @Override
    public void attachView(iAutoLoginMvpView view) {
        this.view = view;
    }

    public void autologin() {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        final IAutoLoginListener listener = new IAutoLoginListener() {
            @Override
            public void onAutoLoginSuccess() {
                // A detached view also stops the chain here, so the profile is not fetched.
                if (view != null) {
                    // Progress is hidden here and shown again at the start of getUserProfile.
                    view.setProgressVisibility(false);
                    getUserProfile();
                }
            }

            @Override
            public void onAutoLoginFailed() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.onAutoLoginFailed();
                }
            }
        };

        IdentityService.getInstance().autologin(listener);
    }

    public void getUserProfile() {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        final IUserProfileListener listener = new IUserProfileListener() {
            @Override
            public void onUserProfileFetchSuccess() {
                if (view != null) {
                    view.setProgressVisibility(false);

                    // The autologin event is tracked only once the profile has loaded, not when
                    // autologin alone succeeds.
                    AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_AUTOLOGIN);
                    view.onAutoLoginSuccess();
                }
            }

            @Override
            public void onUserProfileFetchFailed() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // A profile failure counts as an autologin failure and also shows a generic
                    // error.
                    view.onAutoLoginFailed();
                    view.showError();
                }
            }
        };

        IdentityService.getInstance().getUserProfile(listener);
    }

    @Override
    public void detachView() {
        view = null;
    }
}
