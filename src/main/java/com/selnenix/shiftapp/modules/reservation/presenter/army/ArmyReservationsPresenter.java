/*
 * Drives an army reservation list screen. It loads the list into the view, optionally without
 * showing progress, and deletes a reservation by id. After a delete it reloads the list from the
 * server, whether or not the delete succeeded. Like the single-reservation presenter, attachView
 * must run first to obtain the backend manager, and every callback is skipped once the view is
 * detached.
 */
package com.selnenix.shiftapp.modules.reservation.presenter.army;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.response.reservation.army.ReservationArmyListResponse;
import com.selnenix.shiftapp.modules.reservation.mvpview.army.IArmyReservationsMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

public class ArmyReservationsPresenter implements iPresenter<IArmyReservationsMvpView> {
    private static final String TAG = "ArmyReservationsPresenter";
    private IArmyReservationsMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(IArmyReservationsMvpView view) {
        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Returns null once detachView has run, so callers must check before use.
     */
    public IArmyReservationsMvpView getView(){
        return view;
    }

    /**
     * With silent set to true, progress is not shown at the start, yet the callback still hides
     * it, so a silent refresh never leaves progress visible.
     */
    public void getReservationList(boolean silent) {
        if (!silent && view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getReservationListArmy(new IFetchReservationListArmyListener() {
            @Override
            public void onFetchReservationListArmyFinished(ReservationArmyListResponse reservations) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setReservationList(reservations);
                }
            }

            @Override
            public void onFetchReservationListArmyFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(t);
                }
            }
        });
    }

    public void deleteReservation(String id) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.deleteReservationArmy(id, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                // When the view is detached, the list is not reloaded either, because the reload
                // below is inside this check.
                if (view != null) {
                    view.setProgressVisibility(false);

                    // A non-successful status shows the error pop-up but still falls through to
                    // the reload, so the list reflects whatever the server now holds.
                    if (!response.isSuccessful()) {
                        view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
                    }

                    // Reloads with progress shown again just after it was hidden above; a
                    // transport failure in the branch below shows the error but does not reload.
                    getReservationList(false);
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
                }
            }
        });
    }

}
