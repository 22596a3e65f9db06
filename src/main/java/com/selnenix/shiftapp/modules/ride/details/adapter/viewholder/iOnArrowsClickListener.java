package com.selnenix.shiftapp.modules.ride.details.adapter.viewholder;

/**
 * Called when the arrows of a list item are clicked, with the item and its position.
 */
public interface iOnArrowsClickListener<T> {

    void onCLick(T item, int position);
}
