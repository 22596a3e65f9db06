/*
 * Selectable list item that pairs a HugimBranch with a favorite flag.
 */
package com.selnenix.shiftapp.modules.reservation.model.hugim;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;

import selection.SelectableItem;

public class HugimActivityLocation implements SelectableItem {

    /**
     * A Boolean wrapper, so the value may be null; callers unboxing it must handle that.
     */
    private final Boolean favorite;
    private final HugimBranch hugimBranch;


    public HugimActivityLocation(Boolean favorite, HugimBranch hugimBranch) {
        this.favorite = favorite;
        this.hugimBranch = hugimBranch;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public HugimBranch getHugimBranch() {
        return hugimBranch;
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
