/*
 * Serializable pairing of an int id with a list of Calendar dates.
 */
package com.selnenix.shiftapp.modules.reservation.model.hugim;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class HugimReservationPickUpDate implements Serializable {

    private List<Calendar> dates;
    private int id;

    public HugimReservationPickUpDate(int id, List<Calendar> dates) {
        this.id = id;
        // Keeps the caller's list reference rather than a copy, so the two share later changes.
        this.dates = dates;
    }

    public List<Calendar> getDates() {
        return dates;
    }

    public int getId() {
        return id;
    }

    /**
     * Swaps in a new list. For serialization to succeed, the list implementation must be
     * serializable.
     */
    public void setDates(List<Calendar> dates) {
        this.dates = dates;
    }

    public void setId(int id) {
        this.id = id;
    }
}
