package com.selnenix.shiftapp.adapter;

/**
 * Click callback of a list row: the item the row shows and its position in the list.
 */
public interface OnItemClickListener<T> {

    void onItemClick(T item, int position);
}
