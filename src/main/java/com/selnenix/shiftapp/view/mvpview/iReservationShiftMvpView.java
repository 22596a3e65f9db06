package com.selnenix.shiftapp.view.mvpview;

import com.selnenix.shiftapp.model.response.reservation.Shift;

import java.util.List;

/**
 * The shift step of a reservation; it receives the shifts to choose from.
 */
public interface iReservationShiftMvpView extends iMvpView {

    void setItemsToShiftList(List<Shift> shiftList);
}
