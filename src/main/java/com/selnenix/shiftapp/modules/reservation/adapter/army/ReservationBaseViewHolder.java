/*
 * Shows a Station's name in a base list row and sends taps on that name to the callback given at
 * construction. bind fills the text and attaches a StationClickListener built from the position,
 * this holder and the item. The static dispatch methods reach the private onItemClicked, which
 * hands item and position to the callback and drops the View.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.army;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.StationClickListener;
import com.selnenix.shiftapp.modules.reservation.model.army.Station;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.OnItemClickListener;

public class ReservationBaseViewHolder extends GeneralViewHolder<Station> {
    private final TextView tvName;
    /**
     * Kept for the holder's lifetime; a null callback fails only when a tap is dispatched, not
     * when the holder is built.
     */
    private final OnItemClickListener<Station> onItemClickListenerULIBSelect;

    public ReservationBaseViewHolder(LayoutInflater inflater, ViewGroup parent, OnItemClickListener<Station> onItemClickCallback) {
        super(inflater, parent, R.layout.layout_item_base);
        this.onItemClickListenerULIBSelect = onItemClickCallback;
        // Looked up once here so bind, which runs on every reuse of the holder, does not search
        // the view tree again.
        tvName = itemView.findViewById(R.id.item_name);
    }

    private void onItemClicked(Station item, int position, View v) {
        onItemClickListenerULIBSelect.onItemClick(item, position);
    }

    @Override
    public void bind(Station item, int position) {
        tvName.setText(item.getName());
        // A fresh listener is made on each bind so a recycled holder reports its current item and
        // position, not those of the row it showed before.
        tvName.setOnClickListener(new StationClickListener(position, 4, this, item));
    }

    // Entry point used by the shared click listener
    public static void dispatchItemClick(ReservationBaseViewHolder holder, Station item, int position, View v) {
        holder.onItemClicked(item, position, v);
    }

    // The name the shared click listener calls
    public static void dispatchClick(ReservationBaseViewHolder holder, Station item, int position, View v) {
        dispatchItemClick(holder, item, position, v);
    }
}
