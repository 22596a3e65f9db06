/*
 * Loads the dates on which a reservation can be made and passes them to the period screen's view.
 * attachView must be called first so the backend manager is set. getAvailableDates then shows the
 * progress indicator and sends the request unchanged to the backend. If the view is still
 * attached, it hides the indicator and shows either the dates or the error.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchAvailableDatesForShiftListener;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iReservationPeriodMvpView;

import java.util.Date;
import java.util.List;

public class ReservationPeriodPresenter implements iPresenter<iReservationPeriodMvpView> {

    private static final String TAG = "ReservationPeriodPresenter";

    private iReservationPeriodMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iReservationPeriodMvpView view) {
        this.view = view;

        this.backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void getAvailableDates(GetReservationAvailableDatesRequest request) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getAvailableDatesForShift(request, new IFetchAvailableDatesForShiftListener() {
            @Override
            public void onFetchAvailableDatesForShiftFinished(List<Date> availableDates) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // The list goes to the view as received, with no sorting or filtering here.
                    view.setAvailableDates(availableDates);
                }
            }

            @Override
            public void onFetchAvailableDatesForShiftFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(t);
                }
            }
        });
    }
}
