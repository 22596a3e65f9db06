/*
 * Immutable branch entry with a boxed, nullable id, a name and a favorite flag, selectable and
 * shown by its name.
 */
package com.selnenix.shiftapp.model.response.reservation;

import selection.SelectableItem;

public class FavoriteBranch implements SelectableItem {
    private final Integer id;
    private final String name;
    private final boolean favorite;

    public FavoriteBranch(Integer id, String name, boolean favorite) {
        this.id = id;
        this.name = name;
        this.favorite = favorite;
    }

    @Override
    public String byThisStringFilter() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public String nameToShow() {
        return name;
    }
}
