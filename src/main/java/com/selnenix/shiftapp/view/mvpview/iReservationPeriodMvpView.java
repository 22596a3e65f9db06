package com.selnenix.shiftapp.view.mvpview;

import java.util.Date;
import java.util.List;

/**
 * The period step of a reservation; it receives the dates that can be booked.
 */
public interface iReservationPeriodMvpView extends iMvpView {

    void setAvailableDates(List<Date> dates);
}
