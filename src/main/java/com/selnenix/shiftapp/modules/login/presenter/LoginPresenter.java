/*
 * Drives the phone-number step of login: requestOtp asks IdentityService to send a code, and
 * getUserProfile loads the profile and reports login success to the view. Both show progress
 * before the request and hide it in every callback. A view set by attachView receives the results.
 * After detachView they are dropped, since each callback checks the view first.
 */
package com.selnenix.shiftapp.modules.login.presenter;

import com.selnenix.shiftapp.modules.login.listener.IRequestOtpListener;
import com.selnenix.shiftapp.modules.login.listener.IUserProfileListener;
import com.selnenix.shiftapp.modules.login.mvpview.iLoginMvpView;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.presenter.iPresenter;

public class LoginPresenter implements iPresenter<iLoginMvpView> {

    private iLoginMvpView view;

    @Override
    public void attachView(iLoginMvpView view) {
        this.view = view;
    }

    public void requestOtp(String phone) {

        // Without an attached view the request still goes out, but nothing is shown or reported.
        if (view != null) {
            view.setProgressVisibility(true);
        }

        final IRequestOtpListener listener = new IRequestOtpListener() {
            @Override
            public void onRequestOtpSuccess() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.onRequestOtpSuccess();
                }
            }

            @Override
            public void onRequestOtpFailed() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // OTP failure shows an error with an empty message; profile failure below uses
                    // the no-argument showError.
                    view.showError("");
                }
            }
        };

        IdentityService.getInstance().requestOtp(phone, listener);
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
                    // Login counts as done only once the profile fetch succeeds.
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onUserProfileFetchFailed() {
                if (view != null) {
                    view.setProgressVisibility(false);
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
