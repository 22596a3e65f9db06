/*
 * Base for this package's row holders: it inflates the given layout and leaves filling it to bind,
 * which runs for each position.
 */
package com.selnenix.shiftapp.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GeneralViewHolder<T> extends RecyclerView.ViewHolder {

    public LayoutInflater layoutInflater;

    public GeneralViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int layoutRes) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        super(layoutInflater.inflate(layoutRes, parent, false));
        this.layoutInflater = layoutInflater;
    }

    public abstract void bind(T item, int position);
}
