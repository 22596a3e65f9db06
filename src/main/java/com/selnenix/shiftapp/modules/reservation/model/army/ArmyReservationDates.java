/*
 * Holds two lists of dates, back and forward. No constructor or setter in the class assigns them.
 */
package com.selnenix.shiftapp.modules.reservation.model.army;

import java.util.Date;
import java.util.List;

public class ArmyReservationDates {
    private List<Date> backDates;
    private List<Date> forwardDates;

    /**
     * Returns the stored list itself, which is null if never assigned.
     */
    public List<Date> getBackDates() {
        return backDates;
    }

    public List<Date> getForwardDates() {
        return forwardDates;
    }
}
