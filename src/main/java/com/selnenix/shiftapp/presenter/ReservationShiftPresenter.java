/*
 * Fetches the list of shifts for a reservation, filtered by up to two directions and a ride kind,
 * and gives it to the shift screen's view. The view and backend manager follow the same attach and
 * detach pattern as the other presenters, and each callback does nothing once the view is
 * detached.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchShiftsListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iReservationShiftMvpView;

import java.util.List;

public class ReservationShiftPresenter implements iPresenter<iReservationShiftMvpView> {

    private static final String TAG = "ReservationShiftPresenter";

    private iReservationShiftMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iReservationShiftMvpView view) {
        this.view = view;

        this.backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * When invisibleLoad is true the indicator is not turned on, but both callbacks still call
     * setProgressVisibility(false), which hides any indicator already showing.
     */
    public void getShiftList(boolean invisibleLoad, Common.Direction firstDirection, Common.Direction secondDirection, int rideKind) {
        if (!invisibleLoad) {
            if (view != null) view.setProgressVisibility(true);
        }

        // A null direction is sent as null rather than as a direction value; rideKind is passed
        // through unchanged.
        backendManager.getShifts(firstDirection == null ? null : firstDirection.getValue(),
                secondDirection == null ? null : secondDirection.getValue(),
                rideKind,
                new IFetchShiftsListener() {
                    @Override
                    public void onFetchShiftsFinished(List<Shift> shiftList) {
                        if (view != null) {
                            view.setProgressVisibility(false);
                            view.setItemsToShiftList(shiftList);
                        }
                    }

                    @Override
                    public void onFetchShiftsFinishedFailed(Throwable t) {
                        if (view != null) {
                            view.setProgressVisibility(false);
                            view.showErrorHttp(t);
                        }
                    }
                });
    }
}
