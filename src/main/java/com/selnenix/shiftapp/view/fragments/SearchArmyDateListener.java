/*
 * Serves the search fragment in two roles: as a LiveData observer it casts each value to Date and
 * sets the arrival time, with null shown as all day, and as a calendar callback it forwards the
 * picked date.
 */
package com.selnenix.shiftapp.view.fragments;

import androidx.lifecycle.Observer;

import com.selnenix.shiftapp.view.custom_view.iSelectedDateOnCalendarListener;

import java.util.Date;

public final class SearchArmyDateListener implements iSelectedDateOnCalendarListener,Observer {
    public final SearchArmyPassengerFragment fragment;
    public SearchArmyDateListener( SearchArmyPassengerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.setSelectedTime((Date) obj);
    }

    @Override
    public final void saveSelectedDate(Date date) {
        SearchArmyPassengerFragment.onDateSelected(fragment,date);
    }
}
