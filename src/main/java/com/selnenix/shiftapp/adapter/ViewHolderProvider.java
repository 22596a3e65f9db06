/*
 * Creates a RecyclerView holder of type H for a parent ViewGroup and view type.
 */
package com.selnenix.shiftapp.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderProvider<H extends RecyclerView.ViewHolder> {

    H provideViewHolder(ViewGroup viewGroup, int viewType);
}
