/*
 * Row holder for a plain string: the caller picks the layout through resId, which must contain a
 * tv_item view, and a tap anywhere on the row passes the string and its index to the listener.
 */
package com.selnenix.shiftapp.modules.ride.changes.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

public class ChangePassengerActionViewHolder extends GeneralViewHolder<String> {
    private final TextView txtName;
    private final OnItemClickListener<String> onItemClickListener;


    public ChangePassengerActionViewHolder(LayoutInflater inflater, ViewGroup parent, int resId, OnItemClickListener<String> onItemClickListener) {
        super(inflater, parent, resId);
        this.onItemClickListener = onItemClickListener;
        this.txtName = itemView.findViewById(R.id.tv_item);
    }

    @Override
    public void bind(String bean, int index) {
        txtName.setText(bean);
        // The listener is reattached on every bind, so a recycled row reports its new string and
        // index.
        itemView.setOnClickListener(v -> onItemClickListener.onItemClick(bean, index));
    }

    /**
     * Static entry point for MealPassengerClickListener; the same as a click on the row.
     */
    public static void handleItemClick(ChangePassengerActionViewHolder holder, String bean, int index, View view) {
        holder.onItemClickListener.onItemClick(bean, index);
    }
}
