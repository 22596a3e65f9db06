/*
 * Sends the health statement to the backend and shows a single dialog with the outcome.
 * sendApproveHealth shows progress and calls saveHealthStatement with only a listener. The
 * callback hides progress, then picks a string resource for the dialog. attachView must run before
 * sending, because it supplies the backend manager.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iHealthCheckMvpView;

import retrofit2.Response;

public class HealthCheckPresenter implements iPresenter<iHealthCheckMvpView> {

    private static final String TAG = HealthCheckPresenter.class.getSimpleName();

    private iHealthCheckMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iHealthCheckMvpView view) {

        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void sendApproveHealth() {

        if (view != null)
            view.setProgressVisibility(true);

        // No data is passed from here. The listener receives the raw Retrofit Response, whose HTTP
        // status decides the message.
        backendManager.saveHealthStatement(new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {

                if (view != null) {
                    view.setProgressVisibility(false);

                    // A true isSuccessful() shows details_send. Any other result shows the retry message.
                    if (response.isSuccessful()) {
                        view.showDialogSuccessError(R.string.details_send);
                    } else {
                        view.showDialogSuccessError(R.string.error_occurred_please_try_again);
                    }
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {

                // A transport failure shows the same retry message as an unsuccessful HTTP status,
                // and the throwable itself is never shown, so the user cannot tell the two apart.
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showDialogSuccessError(R.string.error_occurred_please_try_again);
                }
            }
        });
    }
}
