/*
 * Serializable, selectable item that pairs a HugimBranch station with a favorite flag.
 */
package com.selnenix.shiftapp.modules.reservation.model.hugim;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;

import java.io.Serializable;

import selection.SelectableItem;

public class HugimStation implements Serializable, SelectableItem {

    /**
     * A primitive boolean, so it is never null.
     */
    private final boolean favorite;
    /**
     * Java serialization of this item also needs HugimBranch to be serializable whenever this
     * field is non-null.
     */
    private final HugimBranch station;

    public HugimStation(boolean favorite, HugimBranch station) {
        this.favorite = favorite;
        this.station = station;
    }

    public HugimBranch getStation() {
        return station;
    }

    public boolean isFavorite() {
        return favorite;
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
