/*
 * Groups two shift lists, a favorites list and a general list, and each getter returns the stored
 * reference without copying or a null check.
 */
package com.selnenix.shiftapp.model.response.reservation.hugim;

import com.selnenix.shiftapp.model.response.reservation.Shift;

import java.util.List;

public class HugimActivities
{
    private List<Shift> favoriteShifts;

    private List<Shift> shifts;

    public List<Shift> getFavoriteShifts() {
        return favoriteShifts;
    }

    public List<Shift> getShifts() {
        return shifts;
    }
}
