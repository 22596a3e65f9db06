package com.selnenix.shiftapp.modules.reservation.mvpview.army;

import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The screen that creates or edits an army reservation.
 */
public interface IArmyReservationMvpView extends iMvpView {

    void setReservation(ReservationArmy object);

    void showErrorMessageSaveReservation();

    void showSuccessMessage();
}
