/*
 * Shows each item's nameToShow in a simple row, colours the names found in listOnBlue blue, and
 * reports taps to the listener with the item and its position. setItems can swap the list, which
 * the dialog does for search filtering, but the caller must notify the adapter afterwards.
 */
package com.selnenix.shiftapp.modules.ride.changes.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;

import java.util.List;

import helpers.IntParser;
import selection.SelectableItem;

/**
 * The type Change list adapter.
 */
public class ChangeListAdapter extends RecyclerView.Adapter<ChangeListAdapter.ChangeListViewHolder> {
    private final Context context;
    /**
     * Not final, so setItems can replace it; getItemCount and every bind read whichever list is
     * current.
     */
    private List<SelectableItem> items;
    private final List<String> listOnBlue;

    private final OnItemClickListener<SelectableItem> clickListener;

    /**
     * Instantiates a new Change list adapter.
     *
     * @param context    the context
     * @param items      the items
     * @param listOnBlue the list on blue
     * @param listener   the listener
     */
    public ChangeListAdapter(Context context, List<SelectableItem> items, List<String> listOnBlue, OnItemClickListener<SelectableItem> listener) {
        this.context = context;
        this.items = items;
        this.listOnBlue = listOnBlue;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ChangeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_item_when, parent, false);
        return new ChangeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeListViewHolder holder, int position) {
        holder.item.setText(items.get(position).nameToShow());
        // List.contains compares with equals, so the match is exact and case-sensitive: listing
        // "Cab" colours a row named "Cab" but not "cab".
        if (listOnBlue.contains(items.get(position).nameToShow())) {
            IntParser.applyTextColor(context, R.color.blue, holder.item);
        } else {
            // Restoring the colours captured when the holder was created is needed because a
            // recycled holder may still show blue from a highlighted row.
            holder.item.setTextColor(holder.defaultTextColors);
        }
        // The position is captured at bind time, and the item is fetched from the current list
        // only when the row is tapped.
        holder.item.setOnClickListener(v -> clickListener.onItemClick(items.get(position), position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<SelectableItem> items) {
        this.items = items;
    }

    /**
     * The type Change list view holder.
     */
    public static class ChangeListViewHolder extends RecyclerView.ViewHolder {
        private final TextView item;
        private final ColorStateList defaultTextColors;

        /**
         * Instantiates a new Change list view holder.
         *
         * @param itemView the item view
         */
        public ChangeListViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.tv_item);
            // Captured before any bind changes the colour, so it holds the layout's own text
            // colours.
            defaultTextColors = item.getTextColors();
        }

    }
}
