/*
 * Presenter for supervisor assignments: two fetches load supervisors for a ride and query and the
 * assigned passengers for an id, and three mutations send caller-built RequestCreateChange objects
 * to the backend. attachView must run before any call, since only it sets backendManager from the
 * view's context. Every call raises progress first and lowers it in the callback. Callbacks skip
 * all work, including error logging, once detachView has set view to null. The fetches hand the
 * raw response to the view unchecked, while the mutations branch on getSuccess.
 */
package com.selnenix.shiftapp.modules.ride.changes.presenters;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchAssignedPassengersListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideSupervisorsListener;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengersResponse;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisorResponse;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iAssignSupervisorCommanderMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

public class AssignSupervisorCommanderPresenter implements iPresenter<iAssignSupervisorCommanderMvpView> {
    /**
     * Tag passed to logToServer so that server log lines name this presenter.
     */
    private static final String TAG = "AssignSupervisorCommanderPresenter";

    /**
     * Non-null only between attachView and detachView; callbacks test it before touching the UI.
     */
    private iAssignSupervisorCommanderMvpView view;

    /**
     * Set in attachView and never cleared, so it outlives a detached view.
     */
    private IBackendManager backendManager;

    @Override
    public void attachView(iAssignSupervisorCommanderMvpView view) {
        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }


    /**
     * Forwards rideId and query to getRideSupervisors. The response goes whole to
     * setRideSupervisorList without a getSuccess check, so the view receives successful and
     * unsuccessful replies alike.
     */
    public void getRideSupervisors(int rideId, String query) {
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.getRideSupervisors(rideId, query, new IFetchRideSupervisorsListener() {
            @Override
            public void onFetchRideSupervisorsFinished(RideSupervisorResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setRideSupervisorList(response);
                }
            }

            // A network failure on the fetch goes to showErrorHttp, and no server log is written.
            @Override
            public void onFetchRideSupervisorsFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Same pattern as getRideSupervisors: id is forwarded as is, and the full
     * AssignedPassengersResponse reaches setAssignedPassengers, success or not.
     */
    public void getAssignedPassengers(int id) {
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.getAssignedPassengers(id, new IFetchAssignedPassengersListener() {
            @Override
            public void onFetchAssignedPassengersFinished(AssignedPassengersResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setAssignedPassengers(response);
                }
            }

            @Override
            public void onFetchAssignedPassengersFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Sends the caller's request to backendManager.setSupervisor. The caller must build
     * RequestCreateChange with its ride id and payload, since nothing here adds them.
     */
    public void convertPassenger(RequestCreateChange request) {
        if (view != null)
            view.setProgressVisibility(true);

        backendManager.setSupervisor(request, new ICreateChangeListener() {
            @Override
            public void onCreateChangeFinished(CreateChangeResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    if (response.getSuccess()) {
                        view.showSuccessMessage();
                    } else {
                        // Unsuccessful replies are logged under TAG and their errors go to
                        // handleResponseErrors, so the view gets no success message.
                        backendManager.logToServer(TAG, LogLevel.Error
                                , String.format("convertPassenger -> success -> error: %s", response.getErrorMessage()));
                        view.handleResponseErrors(response.getErrors());
                    }
                }
            }

            // A thrown failure skips logToServer and calls showErrorHttp instead.
            @Override
            public void onCreateChangeFinishedFailed(Throwable exception) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(exception);
                }
            }

        });

    }

    /**
     * Same response handling as convertPassenger, but the request is posted to removeSupervisor.
     */
    public void removeSupervisor(RequestCreateChange request) {
        if (view != null)
            view.setProgressVisibility(true);

        backendManager.removeSupervisor(request, new ICreateChangeListener() {
            @Override
            public void onCreateChangeFinished(CreateChangeResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    if (response.getSuccess()) {
                        view.showSuccessMessage();
                    } else {
                        backendManager.logToServer(TAG, LogLevel.Error
                                , String.format("removeSupervisor -> success -> error: %s", response.getErrorMessage()));
                        view.handleResponseErrors(response.getErrors());
                    }
                }
            }

            @Override
            public void onCreateChangeFinishedFailed(Throwable exception) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(exception);
                }
            }

        });
    }

    /**
     * Posts to assignSupervisor. The three mutations differ only in endpoint and log label, so any
     * change to their error handling has to be made in each of them.
     */
    public void assignedSupervisor(RequestCreateChange request) {
        if (view != null)
            view.setProgressVisibility(true);

        backendManager.assignSupervisor(request, new ICreateChangeListener() {
            @Override
            public void onCreateChangeFinished(CreateChangeResponse response) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    if (response.getSuccess()) {
                        view.showSuccessMessage();
                    } else {
                        backendManager.logToServer(TAG, LogLevel.Error
                                , String.format("assignedSupervisor -> success -> error: %s", response.getErrorMessage()));
                        view.handleResponseErrors(response.getErrors());
                    }
                }
            }

            @Override
            public void onCreateChangeFinishedFailed(Throwable exception) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(exception);
                }
            }

        });
    }

}
