/*
 * A named branch with an id and an item type, used as a selectable item and in
 * favorite/not-favorite lists. Its filter text, display text and getName all return the name.
 */
package com.selnenix.shiftapp.model.response.reservation;

import com.selnenix.shiftapp.model.entities.iFavNotFavItem;
import com.selnenix.shiftapp.modules.reservation.viewholder.iFavNotFavListItem;

import java.io.Serializable;

import selection.SelectableItem;

public class Branch implements Serializable, iFavNotFavItem, SelectableItem, iFavNotFavListItem  {
    private String name;
    private int id;
    /**
     * No constructor assigns this, so it starts at 0, which getItemType treats as unset.
     */
    private int itemType;

    public Branch(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String byThisStringFilter() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // an unset item type falls back to type 2
        if (itemType == 0) {
            return 2;
        }

        return itemType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String nameToShow() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Passing 0 brings back the fallback value that getItemType reports.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
