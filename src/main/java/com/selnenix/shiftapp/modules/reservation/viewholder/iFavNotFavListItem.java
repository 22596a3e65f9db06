package com.selnenix.shiftapp.modules.reservation.viewholder;

/**
 * An item of a favourite / not favourite list; its item type is also its view type.
 */
public interface iFavNotFavListItem {

    int getItemType();
}
