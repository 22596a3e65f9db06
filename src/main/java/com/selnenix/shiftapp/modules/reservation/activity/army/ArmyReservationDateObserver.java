/*
 * Single object that serves ArmyReservationActivity as both a LiveData Observer of Station values
 * and a calendar date-selection listener. It has no action id. onChanged casts its value to
 * Station and calls lambda$subscribeLiveData$5. saveSelectedDate passes the chosen Date to
 * lambda$subscribeLiveData$12.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import androidx.lifecycle.Observer;

import com.selnenix.shiftapp.modules.reservation.model.army.Station;
import com.selnenix.shiftapp.view.custom_view.iSelectedDateOnCalendarListener;

import java.util.Date;

public final class ArmyReservationDateObserver implements Observer, iSelectedDateOnCalendarListener {
    public final ArmyReservationActivity activity;

    public ArmyReservationDateObserver(ArmyReservationActivity armyReservationActivity) {
        this.activity = armyReservationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ArmyReservationActivity.lambda$subscribeLiveData$5(this.activity, (Station) obj);
    }

    @Override
    public final void saveSelectedDate(Date date) {
        ArmyReservationActivity.lambda$subscribeLiveData$12(this.activity, date);
    }
}
