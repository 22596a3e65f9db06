/*
 * Drives the business reservation screen by turning view requests into asynchronous backend calls
 * and passing the results back to the attached view. Each request method shows the progress bar,
 * then calls the backend manager with an anonymous listener. In both the success and failure
 * callbacks, it hides the bar and updates the view only if a view is still attached. The view and
 * backend manager fields are shared state that only attachView sets, so attachView has to run
 * before any request method. detachView clears the view, so callbacks that arrive later do
 * nothing. Saving a new reservation can go through createReservationValidateTime first, which
 * calls createReservation only when the backend reports no time overlap.
 */
package com.selnenix.shiftapp.modules.reservation.presenter.business;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchAllBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialBusinessReservationListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationUserInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.model.response.reservation.TimeOverlappingResponse;
import com.selnenix.shiftapp.model.response.reservation.ValidateTimeRequest;
import com.selnenix.shiftapp.modules.reservation.model.business.BusinessReservationInitialData;
import com.selnenix.shiftapp.modules.reservation.mvpview.business.iCreateReservationMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

/**
 * This class controls the create reservation view
 */
public class CreateReservationPresenter implements iPresenter<iCreateReservationMvpView> {
    /**
     * Set by attachView and cleared by detachView; every callback checks it for null because a
     * response can arrive after the screen has detached.
     */
    private iCreateReservationMvpView view;
    /**
     * Fetched from the application object in attachView and left in place by detachView; every
     * request method dereferences it without a null check.
     */
    private IBackendManager backendManager;

    private static final String TAG = CreateReservationPresenter.class.getSimpleName();

    /**
     * This method creates a reservation
     */
    public void createReservation(CreateReservation reservation) {
        if (view != null) {
            view.showProgressBar(true);
        }

        // A non-2xx HTTP response and a transport failure both end in the same saving-error popup,
        // so the view cannot tell the two apart.
        backendManager.createReservation(reservation, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> result) {
                if (view != null) {
                    view.showProgressBar(false);
                    // Retrofit treats codes 200 to 299 as successful, so a 201 shows the success
                    // message while a 409 or 500 shows the error popup.
                    if (result.isSuccessful()) {
                        view.showSuccessMessage();
                    } else {
                        view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
                    }
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable error) {
                if (view != null) {
                    view.showProgressBar(false);
                    view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
                }
            }
        });
    }

    /*
     * This method validates if there is a time overlapping in the sent parameters
     */
    public void createReservationValidateTime(final CreateReservation createReservation) {
        if (view != null) {
            view.showProgressBar(true);
        }
        // Only the shift, branch, dates and directions are sent for the overlap check; other
        // fields of the reservation play no part in it.
        ValidateTimeRequest validateTimeRequest = new ValidateTimeRequest(createReservation.getShiftId(),
                createReservation.getBranchId(),
                createReservation.getDates(),
                createReservation.getDirections());
        backendManager.createReservationValidateTime(validateTimeRequest, new IFetchTimeOverlappingListener() {
            @Override
            public void onFetchTimeOverlappingFinished(TimeOverlappingResponse response) {
                if (view != null) {
                    view.showProgressBar(false);

                    // The reservation is saved only while a view is attached, because this branch
                    // sits inside the null check. createReservation shows the progress bar again
                    // right after it was hidden above.
                    if (!response.isTimeOverlapping()) {
                        createReservation(createReservation);
                    } else {
                        // On overlap nothing is saved here; the same reservation object is handed
                        // to the view's popup instead.
                        view.showTimeOverlappingPopUp(createReservation);
                    }
                }
            }

            @Override
            public void onFetchTimeOverlappingFinishedFailed(Throwable error) {
                if (view != null) {
                    view.showProgressBar(false);
                    view.showErrorHttp(error);
                }
            }
        });
    }

    /**
     * This method fetches the address type from the backend
     */
    public void getAddressType() {
        if (view != null) {
            view.showProgressBar(true);
        }

        // One response fills three values on the view, set in this order: address type, maximum
        // days ahead and home address.
        backendManager.initialBusinessReservation(new IFetchInitialBusinessReservationListener() {
            @Override
            public void onFetchInitialBusinessReservationFinished(BusinessReservationInitialData result) {
                if (view != null) {
                    view.showProgressBar(false);
                    view.setAddressType(result.getAddressType());
                    view.setMaxDaysAhead(result.getMaxDaysAhead());
                    view.setHomeAddress(result.getHomeAddress());
                }
            }

            @Override
            public void onFetchInitialBusinessReservationFinishedFailed(Throwable error) {
                if (view != null) {
                    view.showProgressBar(false);
                    view.showErrorHttp(error);
                }
            }
        });
    }

    /**
     * This method gets all the user addresses information from the backend
     */
    public void getUserAddressesReservationInformation() {
        if (view != null) {
            view.showProgressBar(true);
        }

        backendManager.getReservationUserInformation(new IFetchReservationUserInformationListener() {
            @Override
            public void onFetchReservationUserInformationFinished(ReservationUserInformation result) {
                if (view != null) {
                    view.showProgressBar(false);
                    view.setUserAddressesInformation(result);
                }
            }

            @Override
            public void onFetchReservationUserInformationFinishedFailed(Throwable error) {
                // Unlike the other failure handlers, this one shows the error before hiding the
                // progress bar.
                if (view != null) {
                    view.showErrorHttp(error);
                    view.showProgressBar(false);
                }
            }
        });
    }

    /**
     * This method retrieves the backend reservation information for the reservation id provided
     *
     * @param reservationId Id of the reservation to be retrieved
     */
    public void getReservationInformation(final String reservationId) {
        if (view != null) {
            view.showProgressBar(true);
        }

        // The id is passed to the backend unchanged; the whole result object is given to the view
        // in one call.
        backendManager.getReservationInformation(reservationId, new IFetchReservationInformationListener() {
            @Override
            public void onFetchReservationInformationFinished(ReservationInformation result) {
                if (view != null) {
                    view.showProgressBar(false);
                    view.setReservationInformation(result);
                }
            }

            @Override
            public void onFetchReservationInformationFinishedFailed(Throwable error) {
                if (view != null) {
                    view.showProgressBar(false);
                    view.showErrorHttp(error);
                }
            }
        });

    }

    /**
     * This method gets all the branches the user has
     */
    public void getAllBranches() {
        if (view != null) {
            view.showProgressBar(true);
        }

        backendManager.getAllBranches(new IFetchAllBranchesListener() {
            @Override
            public void onFetchAllBranchesFinished(BranchesResponse result) {
                if (view != null) {
                    view.showProgressBar(false);
                    // The full branches response is handed to the view as-is, with no filtering or
                    // checks here.
                    view.setAllBranches(result);
                }
            }

            @Override
            public void onFetchAllBranchesFinishedFailed(Throwable error) {
                if (view != null) {
                    view.showProgressBar(false);
                    view.showErrorHttp(error);
                }
            }
        });
    }

    /**
     * This method edits the reservation using the chosen reservation
     *
     * @param reservationInformation Reservation to be edited
     */
    public void editReservation(ReservationInformation reservationInformation) {
        if (view != null) {
            view.showProgressBar(true);
        }

        // Outcomes are handled the same way as in createReservation: a 2xx shows the success
        // message, and any other code or failure shows the same saving-error string.
        backendManager.editReservation(reservationInformation, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> result) {
                if (view != null) {
                    view.showProgressBar(false);
                    if (result.isSuccessful()) {
                        view.showSuccessMessage();
                    } else {
                        view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
                    }
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable error) {
                if (view != null) {
                    view.showProgressBar(false);
                    view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
                }
            }
        });

    }

    @Override
    public void detachView() {
        // Only the view reference is dropped; calls already in flight still complete, but their
        // callbacks find a null view and do nothing.
        view = null;
    }

    @Override
    public void attachView(iCreateReservationMvpView viewObject) {
        view = viewObject;
        // getContext is read from the new view, so viewObject must be non-null; the backend
        // manager is looked up again on every attach.
        backendManager = ShiftApplication.get(viewObject.getContext()).getBackendManager();
    }
}
