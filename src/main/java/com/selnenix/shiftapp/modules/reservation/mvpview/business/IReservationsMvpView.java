package com.selnenix.shiftapp.modules.reservation.mvpview.business;

import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The list of the business reservations of the selected week.
 */
public interface IReservationsMvpView extends iMvpView {

    void setReservationsListToView(ReservationListResponse reservationListResponse);

    void showErrorMessagePopUp(int messageId);

    void dateChooseOnListScroll();
}
