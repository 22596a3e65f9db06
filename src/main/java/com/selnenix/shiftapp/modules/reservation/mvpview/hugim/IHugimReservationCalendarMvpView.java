package com.selnenix.shiftapp.modules.reservation.mvpview.hugim;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.Date;
import java.util.List;

/**
 * The pick-up and drop-off calendars of a hugim reservation; they receive the dates that can be booked.
 */
public interface IHugimReservationCalendarMvpView extends iMvpView {

    void saveBackwardAvailableDates(List<Date> dates);

    void saveForwardAvailableDates(List<Date> dates);
}
