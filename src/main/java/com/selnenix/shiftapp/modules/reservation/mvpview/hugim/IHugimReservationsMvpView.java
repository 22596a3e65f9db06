/*
 * Declares what a Hugim reservation list screen must accept: the reservation list, an error pop-up
 * given an int, confirmation that the child was switched, and a signal to stop swipe refreshing.
 */
package com.selnenix.shiftapp.modules.reservation.mvpview.hugim;

import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

public interface IHugimReservationsMvpView extends iMvpView {

    void setReservationList(ReservationListResponse reservations);

    void showErrorMessagePopUp(int resource);

    void successSwitchChild();

    void stopSwipeRefreshing();
}
