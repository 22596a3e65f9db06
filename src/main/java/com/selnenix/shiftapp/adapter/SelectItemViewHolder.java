/*
 * A generic list row that shows item.toString() in the view with id tv_item and reports taps with
 * the item and its bound index; the layout passed in must contain that view.
 */
package com.selnenix.shiftapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.shiftapp.R;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

/*
    Presents the select item. */
public class SelectItemViewHolder<T> extends GeneralViewHolder<T> {
    private final OnItemClickListener<T> onItemClickListener;
    private final TextView txtName;

    public SelectItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewResource, OnItemClickListener<T> onItemClickListener) {
        super(inflater, parent, viewResource);
        this.onItemClickListener = onItemClickListener;
        txtName = itemView.findViewById(R.id.tv_item);
    }

    /**
     * Handles when a click action occurs on the current Item.
     *
     * @param item selected
     */
    private void handleItemClick(Object item, int position, View view) {
        // The cast back to T is unchecked; it holds because bind passes only items of type T.
        onItemClickListener.onItemClick((T) item, position);
    }

    @Override
    public void bind(T item, int index) {
        txtName.setText(item.toString());
        // The index captured here is the one from bind, not the adapter position at tap time.
        itemView.setOnClickListener(view -> dispatchItemClick(this, item, index, view));
    }

    public static void dispatchItemClick(SelectItemViewHolder holder, Object item, int position, View view) {
        holder.handleItemClick(item, position, view);
    }
}
