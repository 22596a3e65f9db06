/*
 * A kitchen manager branch with an id and a name, which it uses both for filtering and for display
 * as a selectable item.
 */
package com.selnenix.shiftapp.model.kitchen_manager;

import selection.SelectableItem;

/**
 * A branch the kitchen manager plans food for.
 */
public class KMBranch implements SelectableItem {
    private int id;
    private String name;

    public KMBranch(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Filtering matches the same name that is shown, so a search finds what the user reads.
     */
    @Override
    public String byThisStringFilter() {
        return name;
    }

    @Override
    public String nameToShow() {
        return name;
    }
}
