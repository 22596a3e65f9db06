/*
 * A RecyclerView adapter over a plain list. It delegates holder creation to a provider and binding
 * to each GeneralViewHolder's bind method. Each mutator changes the list and then sends the
 * matching change notification, so the list should be changed only through these methods to keep
 * the RecyclerView in step. The list passed to the second constructor is assigned directly, not
 * copied, and items is public.
 */
package com.selnenix.shiftapp.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GeneralAdapter<T> extends RecyclerView.Adapter<GeneralViewHolder<T>> implements adapters.SelectableAdapter<T> {

    public List<T> items;

    private final ViewHolderProvider<? extends RecyclerView.ViewHolder> viewHolderProvider;

    public GeneralAdapter(@NonNull ViewHolderProvider<? extends RecyclerView.ViewHolder> viewHolderProvider) {
        this.items = new ArrayList<>();
        this.viewHolderProvider = viewHolderProvider;
    }

    public GeneralAdapter(List<T> items, @NonNull ViewHolderProvider<? extends RecyclerView.ViewHolder> viewHolderProvider) {
        this.items = items;
        this.viewHolderProvider = viewHolderProvider;
    }

    public void add(int index, T item) {
        this.items.add(index, item);
        notifyItemInserted(index);
    }

    /**
     * Appending a single item refreshes every row; the indexed add notifies only the inserted
     * position.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void add(T item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void add(Collection<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void add(int index, Collection<T> items) {
        this.items.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public List<T> getItems() {
        return this.items;
    }

    @NonNull
    @Override
    public GeneralViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unchecked cast: the provider must return a GeneralViewHolder for this item type, or a
        // ClassCastException follows.
        return (GeneralViewHolder<T>) viewHolderProvider.provideViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull GeneralViewHolder<T> holder, int position) {
        holder.bind(this.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void updateItem(int index, T item) {
        this.items.set(index, item);
        notifyItemChanged(index);
    }

    public void remove(int position) {
        // Positions at or past the end are ignored; e.g. with 3 items, remove(3) does nothing.
        if (position < items.size()){
            this.items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows above it are inserted or
        // removed.
        return position;
    }
}
