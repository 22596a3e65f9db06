package com.selnenix.shiftapp.notify.impl;

import com.selnenix.shiftapp.notify.EventService;

import java.util.Date;

/**
 * Lazily created singleton holding the dates the screens share: SelectedDate is the day shown in
 * the ride lists and calendars, the reservation date is the day shown in the reservation lists.
 * Both start at the moment the service is created.
 */
public class SelectedDateEventService extends EventService<Date> {

    private static SelectedDateEventService instance;

    public Date SelectedDate = new Date();

    private Date selectedDateReservation = new Date();

    private SelectedDateEventService() {
    }

    public static SelectedDateEventService getInstance() {
        if (instance == null) {
            instance = new SelectedDateEventService();
        }
        return instance;
    }

    public Date getSelectedDateReservation() {
        return selectedDateReservation;
    }

    public void setSelectedDateReservation(Date selectedDateReservation) {
        this.selectedDateReservation = selectedDateReservation;
    }
}
