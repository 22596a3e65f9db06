/*
 * Selectable reservation time slot holding a shift id, a status code and a time string. The time
 * string serves both as the filter key and as the display text.
 */
package com.selnenix.shiftapp.modules.reservation.model.army;

import java.io.Serializable;

import selection.SelectableItem;

public class ArmyReservationTime implements Serializable, SelectableItem {
    private int shiftId;
    private int status;
    private String time;


    @Override
    public String byThisStringFilter() {
        return time;
    }

    public int getShiftId() {
        return shiftId;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    /**
     * Only status 0 counts as available; 1, -1 or any other value makes the slot unavailable.
     */
    public boolean isAvailable() {return status == 0;}

    @Override
    public String nameToShow() {
        return time;
    }

    public void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
