/*
 * Selectable list item that pairs a Shift with a favorite flag.
 */
package com.selnenix.shiftapp.modules.reservation.model.hugim;

import com.selnenix.shiftapp.model.response.reservation.Shift;

import selection.SelectableItem;

public class HugimActivity implements SelectableItem {

    private final Shift shift;
    /**
     * A Boolean wrapper, so the flag can be null as well as true or false.
     */
    private final Boolean favorite;

    public HugimActivity(Boolean favorite, Shift shift) {
        this.shift = shift;
        this.favorite = favorite;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public Shift getShift() {
        return shift;
    }

    /**
     * Both SelectableItem methods return null.
     */
    @Override
    public String byThisStringFilter() {
        return null;
    }

    @Override
    public String nameToShow() {
        return null;
    }


}
