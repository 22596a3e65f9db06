package com.selnenix.shiftapp.modules.reservation.mvpview.army;

import com.selnenix.shiftapp.model.response.reservation.army.ReservationArmyListResponse;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The list of the army reservations of the selected week.
 */
public interface IArmyReservationsMvpView extends iMvpView {

    void setReservationList(ReservationArmyListResponse reservationListResponse);

    void showErrorMessagePopUp(int messageId);
}
