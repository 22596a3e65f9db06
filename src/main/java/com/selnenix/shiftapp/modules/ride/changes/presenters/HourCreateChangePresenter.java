/*
 * Presenter that submits a time change for a ride and reports the outcome to an attached view.
 * attachView stores the view and obtains the backend manager from the application, so it must run
 * before createChangeChangeTime. The request shows progress and hands a RequestCreateChange to the
 * backend with a listener; that listener hides progress and shows a success message, the server's
 * field errors, or the HTTP error.
 */
package com.selnenix.shiftapp.modules.ride.changes.presenters;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IChangeTimeCreateChangeListener;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_change.TimeCreateChange;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iHourCreateChangeMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

public class HourCreateChangePresenter implements iPresenter<iHourCreateChangeMvpView> {
    private static final String TAG = "HourCreateChangePresenter";

    private iHourCreateChangeMvpView view;

    /**
     * Set only in attachView; createChangeChangeTime uses it without a null check.
     */
    private IBackendManager backendManager;

    /**
     * Progress turned on here is turned off in either listener callback, but only while a view is
     * still attached.
     */
    public void createChangeChangeTime(final long rideId, final TimeCreateChange bCreateChange) {
        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.changeTimeCreateChange(new RequestCreateChange(rideId, bCreateChange),
                new IChangeTimeCreateChangeListener() {
                    @Override
                    public void onChangeTimeCreateChangeFinished(CreateChangeResponse response) {
                        if (view != null) {
                            view.setProgressVisibility(false);
                            // On a rejected change the error message goes to the server log and
                            // the per-field errors to the view; neither happens once the view is
                            // detached.
                            if (response.getSuccess()) {
                                view.showSuccessMessage();
                            } else {
                                backendManager.logToServer(TAG,
                                        LogLevel.Error,
                                        String.format("createChangeChangeTime -> success -> error: %s",
                                                response.getErrorMessage()));
                                view.handleResponseErrors(response.getErrors());
                            }
                        }
                    }

                    @Override
                    public void onChangeTimeCreateChangeFinishedFailed(Throwable throwable) {
                        // Failure path for requests that produced no response, such as network
                        // errors.
                        if (view != null) {
                            view.setProgressVisibility(false);
                            view.showErrorHttp(throwable);
                        }
                    }
                });
    }

    /* Implementation of the iPresenter interface */
    @Override
    public void detachView() {
        // Clearing the view makes pending callbacks no-ops for the UI; the backend manager stays
        // set.
        view = null;
    }

    @Override
    public void attachView(iHourCreateChangeMvpView view) {
        this.view = view;
        this.backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

}
