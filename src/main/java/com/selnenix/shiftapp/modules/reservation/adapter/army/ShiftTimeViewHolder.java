/*
 * Shows one shift time per row and lets only available times reach the click callback. bind sets
 * the time, shows a not-available label and gray text for unavailable items, and makes the whole
 * row tappable through a CalendarExportClickListener. The static dispatchItemClick leads into the
 * private onItemClicked, which checks availability before calling the callback, so unavailable
 * rows still accept taps but report nothing.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.army;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationTime;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.OnItemClickListener;

import exportlisteners.CalendarExportClickListener;

public class ShiftTimeViewHolder extends GeneralViewHolder<ArmyReservationTime> {
    private final TextView tvTime;
    private final TextView tvNotAvailable;
    private final OnItemClickListener<ArmyReservationTime> onItemClickListenerULIBSelect;

    public ShiftTimeViewHolder(LayoutInflater inflater, ViewGroup parent, OnItemClickListener<ArmyReservationTime> onItemClickCallback) {
        super(inflater, parent, R.layout.layout_item_time);
        this.onItemClickListenerULIBSelect = onItemClickCallback;
        tvTime = itemView.findViewById(R.id.tv_time);
        tvNotAvailable = itemView.findViewById(R.id.tv_not_available);
    }

    private void onItemClicked(ArmyReservationTime item, int position, View v) {
        // Checked at tap time on the item captured by bind; an unavailable time is dropped
        // silently, without feedback to the user.
        if (item.isAvailable()) {
            onItemClickListenerULIBSelect.onItemClick(item, position);
        }
    }

    @Override
    public void bind(ArmyReservationTime item, int position) {
        tvTime.setText(item.getTime());
        // Available hides the label with GONE, so it takes no space; unavailable makes it VISIBLE.
        tvNotAvailable.setVisibility(item.isAvailable() ? View.GONE : View.VISIBLE);
        // Black for available and gray for unavailable, matching the label above so both change
        // together on rebind.
        tvTime.setTextColor(tvTime.getContext().getResources()
                .getColor(item.isAvailable() ? R.color.black : R.color.gray));
        // Set on itemView rather than tvTime, so a tap anywhere in the row counts; renewed each
        // bind so a recycled row reports its new item and position.
        itemView.setOnClickListener(new CalendarExportClickListener(this, item, position, 1));
    }

    // Entry point used by the shared click listener
    public static void dispatchItemClick(ShiftTimeViewHolder holder, ArmyReservationTime item, int position, View v) {
        holder.onItemClicked(item, position, v);
    }
}
