/*
 * Loads the business user's reservation list and deletes reservations, reporting progress and
 * results to an attached view. attachView sets the view and backend manager that both request
 * methods rely on, and callbacks touch the view only while one is attached. A delete that gets any
 * HTTP response, successful or not, is followed by a fresh list load with the progress indicator
 * shown.
 */
package com.selnenix.shiftapp.modules.reservation.presenter.business;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.modules.reservation.mvpview.business.IReservationsMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

public class ReservationsPresenter implements iPresenter<IReservationsMvpView> {

    private static final String TAG = "ReservationPresenter";
    private IReservationsMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(IReservationsMvpView viewObject) {
        view = viewObject;
        backendManager = ShiftApplication.get(viewObject.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Returns the current view, which is null before attachView and after detachView.
     */
    public IReservationsMvpView getView() {
        return view;
    }

    /**
     * When isBackgroundRefresh is true, the indicator is not shown at the start, yet both
     * callbacks still hide it, so a background refresh also ends with it hidden.
     */
    public void getReservationsList(boolean isBackgroundRefresh) {
        if (!isBackgroundRefresh && view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.getReservationList(new IFetchReservationListListener() {
            @Override
            public void onFetchReservationListFinished(ReservationListResponse result) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setReservationsListToView(result);
                }
            }

            @Override
            public void onFetchReservationListFinishedFailed(Throwable error) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(error);
                }
            }
        });
    }

    public void deleteReservation(String shiftId) {

        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.deleteReservation(shiftId, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> result) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // A failed HTTP code shows the popup but still falls through to the reload
                    // below; the transport failure callback shows the popup without reloading.
                    if (!result.isSuccessful()) {
                        view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
                    }
                    // Passes false so the progress indicator, hidden just above, is shown again
                    // while the list reloads.
                    getReservationsList(false);
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable error) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
                }
            }
        });
    }
}
