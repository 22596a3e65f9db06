/*
 * Backs the hugim reservation list screen: it loads the municipality reservation list, deletes a
 * reservation and switches the active child. A successful child switch and a delete that gets any
 * response both end by calling getReservations, so the list is reloaded. Each call shows progress,
 * and each callback hides it only after checking that a view is still attached. getView exposes
 * the current view, which is null after detachView.
 */
package com.selnenix.shiftapp.modules.reservation.presenter.hugim;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.modules.login.listener.ISwitchChildListener;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.reservation.mvpview.hugim.IHugimReservationsMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

public class HugimReservationsPresenter implements iPresenter<IHugimReservationsMvpView> {

  private static final String TAG = "HugimReservationsPresenter";

  private IHugimReservationsMvpView view;
  private IBackendManager backendManager;

  public HugimReservationsPresenter() {

  }

  @Override
  public void attachView(IHugimReservationsMvpView view) {
    this.view = view;
    backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
  }

  public IHugimReservationsMvpView getView() {
    return view;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  /**
   * noProgress only stops the spinner from being shown. Both callbacks still hide it and stop
   * swipe refreshing, so a caller that already has a swipe refresh running can pass true and have
   * it cleared on either outcome.
   */
  public void getReservations(boolean noProgress) {
    if (!noProgress) {
      if (view != null) {
        view.setProgressVisibility(true);
      }
    }

    backendManager.getMunicipalityReservationList(new IFetchReservationListListener() {
      @Override
      public void onFetchReservationListFinished(ReservationListResponse reservationListResponse) {
        if (view != null) {
          view.setProgressVisibility(false);
          view.stopSwipeRefreshing();
          view.setReservationList(reservationListResponse);
        }
      }

      @Override
      public void onFetchReservationListFinishedFailed(Throwable throwable) {
        if (view != null) {
          view.setProgressVisibility(false);
          view.stopSwipeRefreshing();
          view.showErrorHttp(throwable);
        }
      }
    });
  }

  public void deleteReservation(String reservationId) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    backendManager.deleteReservationMunicipality(reservationId, new IFetchVoidResponseWithThrowableListener() {
      @Override
      public void onFetchVoidResponseWithThrowableFinished(Response<Void> responseBody) {
        if (view != null) {
          view.setProgressVisibility(false);

          // The call returned, but the server did not report success
          if (!responseBody.isSuccessful()) {
            view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
          }

          // The reload runs whether or not the response was successful, so a rejected delete still
          // refreshes the list after the message.
          getReservations(false);
        }
      }

      @Override
      public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {
        if (view != null) {
          view.setProgressVisibility(false);
          // A transport failure shows the same message as a rejected delete but does not reload
          // the list.
          view.showErrorMessagePopUp(R.string.error_occurred_saving_reservation);
        }
      }
    });
  }

  public void switchChild(int studentId) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    // Child switching goes through the IdentityService singleton rather than the backend manager.
    IdentityService.getInstance().switchChild(studentId, new ISwitchChildListener() {
      @Override
      public void onSwitchChildFailed() {
        if (view != null) {
          // Failure only hides progress; no error is shown and the list is not reloaded.
          view.setProgressVisibility(false);
        }
      }

      @Override
      public void onSwitchChildSuccess() {
        if (view != null) {
          view.setProgressVisibility(false);
          view.successSwitchChild();
        }
        // This call sits outside the null check, so the reload request is still sent after detach;
        // its callbacks then do nothing because view is null.
        getReservations(false);
      }
    });
  }
}
