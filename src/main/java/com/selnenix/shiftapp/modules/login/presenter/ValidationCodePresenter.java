/*
 * Handles the code-entry step: login sends the OTP to IdentityService and on success fetches the
 * user profile; only that fetch's success calls the view's onLoginSuccess. requestOtp resends a
 * code for the same screen. Every request shows progress first and each callback hides it. Each
 * callback also checks the view, so results after detachView are ignored.
 */
package com.selnenix.shiftapp.modules.login.presenter;

import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.modules.login.listener.ILoginListener;
import com.selnenix.shiftapp.modules.login.listener.IRequestOtpListener;
import com.selnenix.shiftapp.modules.login.listener.IUserProfileListener;
import com.selnenix.shiftapp.modules.login.mvpview.iValidationCodeMvpView;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.presenter.iPresenter;

public class ValidationCodePresenter implements iPresenter<iValidationCodeMvpView> {

    private iValidationCodeMvpView view;

    @Override
    public void attachView(iValidationCodeMvpView view) {
        this.view = view;
    }

    /**
     * The code is passed on as given; this method does not check its length or format.
     */
    public void login(String otp) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        final ILoginListener listener = new ILoginListener() {
            @Override
            public void onLoginSuccess() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // The GENERAL_AUTOLOGIN event is tracked here, as soon as the code is accepted
                    // and before the profile loads.
                    AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_AUTOLOGIN);

                    // Skipped when the view has been detached, so no profile fetch follows then.
                    getUserProfile();
                }
            }

            @Override
            public void onLoginFailed() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.onLoginFailed();
                }
            }

            // The error-code overload forwards the service's int unchanged to the view's matching
            // overload.
            @Override
            public void onLoginFailed(int error) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.onLoginFailed(error);
                }
            }
        };

        IdentityService.getInstance().login(otp, listener);
    }

    public void requestOtp(String phone) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        final IRequestOtpListener listener = new IRequestOtpListener() {
            @Override
            public void onRequestOtpSuccess() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.onResendOtpSuccess();
                }
            }

            @Override
            public void onRequestOtpFailed() {
                if (view != null) {
                    // A failed resend only hides progress; the view gets no error or failure
                    // callback.
                    view.setProgressVisibility(false);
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
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onUserProfileFetchFailed() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // A profile failure after an accepted code shows a generic error and then
                    // reports login failure, so the screen sees onLoginFailed with no error code.
                    view.showError();
                    view.onLoginFailed();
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
