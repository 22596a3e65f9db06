/*
 * A list view holder for a recent-address item: it shows the item's name and an empty star icon. A
 * click on the text and a click on the star go to two separate listeners, each with the bound item
 * and its position. The static helpers let other code trigger the same private notifications
 * through a holder reference.
 */
package com.selnenix.shiftapp.adapter;

import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.entities.iFavNotFavItem;

public class LastAddressViewHolder<T extends iFavNotFavItem> extends GeneralViewHolder<T> {
    private final TextView tvAddress;
    private final ImageView ivStart;
    private final com.selnenix.shiftapp.adapter.OnItemClickListener<T> onItemClickListener;
    private final OnItemClickListener<T> onDrawableClickListener;

    public LastAddressViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutId,
                                 com.selnenix.shiftapp.adapter.OnItemClickListener<T> listener, OnItemClickListener<T> onDrawableClickListener) {
        super(inflater, parent, layoutId);
        tvAddress = itemView.findViewById(R.id.tv_address_item);
        ivStart = itemView.findViewById(R.id.ic_drawable_start_address_item);
        this.onItemClickListener = listener;
        this.onDrawableClickListener = onDrawableClickListener;
    }

    /**
     * Passes the item and position to the star listener; the view argument is not forwarded.
     */
    private void notifyDrawableClick(T item, int position, View v) {
        onDrawableClickListener.onItemClick(item, position);
    }

    private void notifyItemClick(T item, int position, View v) {
        onItemClickListener.onItemClick(item, position);
    }

    /**
     * The star is reset to empty on every bind, whatever the item. Both click listeners are
     * replaced each time, so a reused holder reports its current item and position.
     */
    @Override
    public void bind(T data, int position) {
        tvAddress.setText(data.getName());
        ivStart.setImageDrawable(ContextCompat.getDrawable(ivStart.getContext(), R.drawable.ic_star_empty));
        ivStart.setOnClickListener(v -> notifyDrawableClick(data, position, v));
        tvAddress.setOnClickListener(v -> notifyItemClick(data, position, v));
    }

    // Static entry points for the click listener classes of this package
    public static void invokeItemClick(LastAddressViewHolder holder, iFavNotFavItem item, int position, View view) {
        holder.notifyItemClick(item, position, view);
    }

    /**
     * Through the raw holder type, any iFavNotFavItem reaches the listener without a compile-time
     * check against T.
     */
    public static void invokeDrawableClick(LastAddressViewHolder holder, iFavNotFavItem item, int position, View view) {
        holder.notifyDrawableClick(item, position, view);
    }
}
