/*
 * Presenter that sends two kinds of ride change requests to the backend, passenger removal and
 * ride cancellation, and reports progress and outcome to an attached view. attachView stores the
 * view and fetches the backend manager from the application, so it must run before either request
 * method. Each request shows progress, wraps an id and the change into a RequestCreateChange, and
 * passes an anonymous listener. That listener hides progress and routes the result to a success
 * message, the server's field errors, or an HTTP error. After detachView clears the view, late
 * callbacks change nothing on screen.
 */
package com.selnenix.shiftapp.modules.ride.changes.presenters;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.PassengerRemoveCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iCreateChangePeriodMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

public class CreateChangePeriodPresenter implements iPresenter<iCreateChangePeriodMvpView> {

    private static final String TAG = "CreateChangePeriodPresenter";

    /**
     * Null whenever no view is attached; every UI call is guarded by a null check so callbacks
     * arriving after detachView are dropped.
     */
    private iCreateChangePeriodMvpView view;

    /**
     * Assigned only in attachView and dereferenced unguarded by the request methods, so a request
     * before the first attach fails.
     */
    private IBackendManager backendManager;

    /**
     * Progress is shown before the call and hidden in whichever listener callback fires, so the
     * two stay paired.
     */
    public void changeRemovePassenger(final long rideId, final PassengerRemoveCreateChange bCreateChange) {
        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.changePassengerRemoveCreateChange(new RequestCreateChange(rideId, bCreateChange),
                new ICreateChangeListener() {
                    @Override
                    public void onCreateChangeFinished(CreateChangeResponse response) {
                        if (view != null) {
                            view.setProgressVisibility(false);
                            // A response that arrived but reports failure is logged to the server
                            // with its message, and its per-field errors are handed to the view;
                            // both are skipped if the view is already gone.
                            if (response.getSuccess()) {
                                view.showSuccessMessage();
                            } else {
                                backendManager.logToServer(TAG,
                                        LogLevel.Error,
                                        String.format("changeRemovePassenger -> success -> error: %s",
                                                response.getErrorMessage()));
                                view.handleResponseErrors(response.getErrors());
                            }
                        }
                    }

                    @Override
                    public void onCreateChangeFinishedFailed(Throwable throwable) {
                        // Transport failure with no response body, so only the throwable is shown.
                        if (view != null) {
                            view.setProgressVisibility(false);
                            view.showErrorHttp(throwable);
                        }
                    }
                });
    }
    /**
     * Same flow as changeRemovePassenger but for cancellation; here the id placed in
     * RequestCreateChange is named as an order id rather than a ride id.
     */
    public void createChangeCancelRide(final long orderId, final BaseCreateChange bCreateChange) {
        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.changeCancelRideCreateChange(new RequestCreateChange(orderId, bCreateChange),
                new ICreateChangeListener() {
                    @Override
                    public void onCreateChangeFinished(CreateChangeResponse response) {
                        if (view != null) {
                            view.setProgressVisibility(false);
                            if (response.getSuccess()) {
                                view.showSuccessMessage();
                            } else {
                                backendManager.logToServer(TAG,
                                        LogLevel.Error,
                                        String.format("createChangeCancelRide -> success -> error: %s",
                                                response.getErrorMessage()));
                                view.handleResponseErrors(response.getErrors());
                            }
                        }
                    }

                    @Override
                    public void onCreateChangeFinishedFailed(Throwable throwable) {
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
        // The backend manager is kept, so requests still in flight complete but their callbacks
        // find no view.
        view = null;
    }

    @Override
    public void attachView(iCreateChangePeriodMvpView view) {
        this.view = view;
        // The backend manager is resolved through the view's context, so the view passed in must
        // not be null.
        this.backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }
}
