/*
 * Shows a Station's name in a station list row and routes taps on the name to the callback given
 * at construction. bind sets the text and attaches a MealPassengerClickListener holding this
 * holder, the item and the position. The static dispatch methods are the only outside path to the
 * private onItemClicked, which passes item and position on and ignores the View.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.army;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.MealPassengerClickListener;
import com.selnenix.shiftapp.modules.reservation.model.army.Station;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.OnItemClickListener;

public class ReservationStationViewHolder extends GeneralViewHolder<Station> {
    private final TextView tvName;
    /**
     * Never reassigned; if it is null, the failure shows up at the first dispatched tap rather
     * than here.
     */
    private final OnItemClickListener<Station> onItemClickListenerULIBSelect;

    public ReservationStationViewHolder(LayoutInflater inflater, ViewGroup parent, OnItemClickListener<Station> onItemClickCallback) {
        super(inflater, parent, R.layout.layout_item_station);
        this.onItemClickListenerULIBSelect = onItemClickCallback;
        // Resolved once per holder; bind only updates this view's text and listener.
        tvName = itemView.findViewById(R.id.item_name);
    }

    private void onItemClicked(Station item, int position, View v) {
        onItemClickListenerULIBSelect.onItemClick(item, position);
    }

    @Override
    public void bind(Station item, int position) {
        tvName.setText(item.getName());
        // Rebuilt on every bind because the holder is recycled, so a stale listener would report
        // an earlier row's item and position.
        tvName.setOnClickListener(new MealPassengerClickListener(this, item, position, 2));
    }

    // Entry point used by the shared click listener
    public static void dispatchItemClick(ReservationStationViewHolder holder, Station item, int position, View v) {
        holder.onItemClicked(item, position, v);
    }

    // The name the shared click listener calls
    public static void dispatchClick(ReservationStationViewHolder holder, Station item, int position, View v) {
        dispatchItemClick(holder, item, position, v);
    }
}
