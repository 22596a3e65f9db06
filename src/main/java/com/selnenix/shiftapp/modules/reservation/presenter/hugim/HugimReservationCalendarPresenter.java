/*
 * Loads the dates on which a hugim reservation can be made and hands them to the calendar view.
 * getAvailableDate shows progress, sends the caller's request through the backend manager, and on
 * reply passes the forward and backward date lists to the view as two separate saves, or shows the
 * HTTP error instead. detachView nulls the view and every callback checks it, while attachView
 * must run first to supply the backend manager.
 */
package com.selnenix.shiftapp.modules.reservation.presenter.hugim;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchHugimAvailableDateListener;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAvailableDate;
import com.selnenix.shiftapp.modules.reservation.mvpview.hugim.IHugimReservationCalendarMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

public class HugimReservationCalendarPresenter implements iPresenter<IHugimReservationCalendarMvpView> {

  private final String TAG = "HugimReservationCalendarPresenter";

  private IBackendManager backendManager;
  private IHugimReservationCalendarMvpView view;

  //region Base MVP
  public HugimReservationCalendarPresenter() {

  }

  @Override
  public void attachView(IHugimReservationCalendarMvpView view) {
    this.view = view;
    backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
  }

  @Override
  public void detachView() {
    this.view = null;
  }
  //endregion

  public void getAvailableDate(GetReservationAvailableDatesRequest request) {
    if (view != null) {
      view.setProgressVisibility(true);
    }

    backendManager.getHugimAvailableDate(request, new IFetchHugimAvailableDateListener() {
      @Override
      public void onFetchHugimAvailableDateFinished(HugimAvailableDate availableDate) {
        if (view != null) {
          view.setProgressVisibility(false);
          // Forward dates are saved before backward dates, and the presenter passes both lists
          // through without filtering.
          view.saveForwardAvailableDates(availableDate.getForwardDates());
          view.saveBackwardAvailableDates(availableDate.getBackwardDates());
        }
      }

      @Override
      public void onFetchHugimAvailableDateFinishedFailed(Throwable throwable) {
        if (view != null) {
          view.setProgressVisibility(false);
          view.showErrorHttp(throwable);
        }
      }
    });
  }

}
