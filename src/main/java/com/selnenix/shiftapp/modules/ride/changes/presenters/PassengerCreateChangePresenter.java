/*
 * Presenter for editing the passengers of a ride: it loads who is on the ride and whom the
 * customer may add, and sends add or remove requests. attachView stores the view and the backend
 * manager, and must precede every other call. getAllPassengers chains two fetches: the ride's
 * assigned passengers first, then, from inside that callback, the customer's passenger list, so
 * the second always starts after the first ends, whether it succeeded or failed. Add and remove
 * requests each follow the same show-progress, call backend, route-result pattern. Every view call
 * is null-guarded so callbacks after detachView leave the UI alone.
 */
package com.selnenix.shiftapp.modules.ride.changes.presenters;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchAssignedPassengersListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.PassengerCreateChange;
import com.selnenix.shiftapp.model.request.create_change.PassengerRemoveCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengersResponse;
import com.selnenix.shiftapp.model.response.create_change.ResponseShortPersons;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iPassengerCreateChangeMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import java.util.ArrayList;

public class PassengerCreateChangePresenter implements iPresenter<iPassengerCreateChangeMvpView> {
    private static final String TAG = "PassengerCreateChangePresenter";

    /**
     * Null while detached; checked before every UI update.
     */
    private iPassengerCreateChangeMvpView view;

    /**
     * Assigned in attachView only; used unguarded by all request methods.
     */
    private IBackendManager backendManager;

    /* Loads the passengers on the ride, then the customer's passenger list */
    public void getAllPassengers(final long rideId) {
        getPassengersOnRide(rideId);
    }

    /**
     * Removes a passenger through a change request; the result is shown as a success message,
     * field errors, or an HTTP error.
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
                            // A rejected removal is logged to the server and its field errors
                            // passed on, together with a null second argument.
                            if (response.getSuccess()) {
                                view.showSuccessMessage();
                            } else {
                                backendManager.logToServer(TAG,
                                        LogLevel.Error,
                                        String.format("changeRemovePassenger -> success -> error: %s",
                                                response.getErrorMessage()));
                                view.handleResponseErrors(response.getErrors(), null);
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

    /**
     * Mirrors changeRemovePassenger but calls the add endpoint with a PassengerCreateChange.
     */
    public void changeAddPassenger(final long rideId, final PassengerCreateChange bCreateChange) {
        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.changePassengerAddCreateChange(new RequestCreateChange(rideId, bCreateChange),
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
                                        String.format("changeAddPassenger -> success -> error: %s",
                                                response.getErrorMessage()));
                                view.handleResponseErrors(response.getErrors(), null);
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


    /**
     * Reached only from getPassengersOnRide's callbacks, so it runs as the second step of
     * getAllPassengers.
     */
    private void getPassengerList() {
        // Turns progress on again right after the first fetch turned it off, keeping the indicator
        // visible across both steps.
        if (view != null)
            view.setProgressVisibility(true);
        backendManager.getPassListByCustomer(new IFetchShortParsonsResponseListener() {
            @Override
            public void onFetchShortParsonsResponseFinished(ResponseShortPersons shortPersonsResponse) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // On success the view receives the short person list for the customer.
                    if (shortPersonsResponse.getSuccess()) {
                        view.initPassListByCustomer(shortPersonsResponse.getShortPersonList());
                    } else {
                        // A rejected fetch is logged and the server's error message is shown.
                        backendManager.logToServer(TAG,
                                LogLevel.Error,
                                String.format("getPassengerList -> success -> error: %s",
                                        shortPersonsResponse.getErrorMessage()));
                        view.showErrorHttp(new Exception(shortPersonsResponse.getErrorMessage()));
                    }
                }
            }

            // Transport failure: progress is hidden and the throwable shown as is.
            @Override
            public void onFetchShortParsonsResponseFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });

    }


    /**
     * First step of getAllPassengers; both callbacks continue with getPassengerList.
     */
    private void getPassengersOnRide(long rideId) {
        if (view != null)
            view.setProgressVisibility(true);

        // The cast keeps only the low 32 bits of rideId, for example 4294967297 becomes 1.
        backendManager.getAssignedPassengers((int) rideId, new IFetchAssignedPassengersListener() {
            @Override
            public void onFetchAssignedPassengersFinished(AssignedPassengersResponse response) {
                // The success flag of this response is not checked; its passenger list goes
                // straight to the view.
                if (view != null) {
                    view.initPassengersOnRide(response.getPassengers());
                    view.setProgressVisibility(false);
                }
                // Called even when the view is detached, so the second fetch still goes to the
                // backend.
                getPassengerList();
            }

            @Override
            public void onFetchAssignedPassengersFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // An empty list is given on failure so the view still has a ride passenger
                    // list before the error is shown.
                    view.initPassengersOnRide(new ArrayList<>());
                    view.showErrorHttp(throwable);

                }
                // The customer list is still loaded after a failed first fetch.
                getPassengerList();
            }
        });
    }

    /* Implementation of the iPresenter interface */
    @Override
    public void detachView() {
        // Only the view is cleared; fetches already chained keep running but their results are not
        // shown.
        view = null;
    }

    @Override
    public void attachView(iPassengerCreateChangeMvpView view) {
        this.view = view;
        // Uses the view's context, so the view passed in must not be null.
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

}
