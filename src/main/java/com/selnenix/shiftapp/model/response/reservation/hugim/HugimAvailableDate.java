/*
 * Holds two date lists, backward and forward; each getter returns its stored list as is, and a
 * list that was never set is null.
 */
package com.selnenix.shiftapp.model.response.reservation.hugim;

import java.util.Date;
import java.util.List;

public class HugimAvailableDate {
    private List<Date> backwardDates;

    private List<Date> forwardDates;

    public List<Date> getBackwardDates() {
        return backwardDates;
    }

    public List<Date> getForwardDates() {
        return forwardDates;
    }
}
