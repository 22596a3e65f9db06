/*
 * Selectable item exposing its name, display text and filter text.
 */
package com.selnenix.shiftapp.model.entities;

import selection.SelectableItem;

public interface iFavNotFavItem extends SelectableItem
{
    String getName();
    String nameToShow();
    String byThisStringFilter();
}
