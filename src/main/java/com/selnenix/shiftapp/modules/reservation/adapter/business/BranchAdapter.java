/*
 * Feeds a RecyclerView with one flat list of branches: favorites first, marked with view type 1,
 * then recent addresses in the order given. The view type stored on each Branch decides which
 * holder onCreateViewHolder builds and which pair of click callbacks that holder gets, so favorite
 * and recent rows report taps to separate listeners. The list is owned here, and each method that
 * changes it then fires the matching notify call so the RecyclerView stays in step.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.business;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.FavoriteAddressViewHolder;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.LastAddressViewHolder;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.reservation.Branch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import adapters.SelectableAdapter;

public class BranchAdapter extends RecyclerView.Adapter<GeneralViewHolder<Branch>> implements SelectableAdapter<Branch> {

    /**
     * The Branch objects are shared with the caller's lists; only the list itself belongs to the
     * adapter.
     */
    private final List<Branch> items = new ArrayList<>();
    private final OnItemClickListener<Branch> onItemClickListenerFav;
    private final OnItemClickListener<Branch> onDrawableClickListenerFav;
    private final OnItemClickListener<Branch> onItemClickListener;
    private final OnItemClickListener<Branch> onDrawableClickListener;
    private final LayoutInflater layoutInflater;

    public BranchAdapter(List<Branch> lastAddress,
                         List<Branch> favoriteAddress,
                         OnItemClickListener<Branch> onItemClickListenerFav,
                         OnItemClickListener<Branch> onDrawableClickListenerFav,
                         OnItemClickListener<Branch> onItemClickListener,
                         OnItemClickListener<Branch> onDrawableClickListener,
                         LayoutInflater layoutInflater) {
        this.items.addAll(calculateBranches(favoriteAddress, lastAddress));
        this.onItemClickListenerFav = onItemClickListenerFav;
        this.onDrawableClickListenerFav = onDrawableClickListenerFav;
        this.onItemClickListener = onItemClickListener;
        this.onDrawableClickListener = onDrawableClickListener;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Marks each favorite in place, so the caller's Branch objects change too; recent entries keep
     * whatever item type they already carry. Example: favorites [A, B] and recent [C] give [A(1),
     * B(1), C].
     */
    public static List<Branch> calculateBranches(Collection<Branch> favoriteAddress, Collection<Branch> lastAddress) {
        List<Branch> branches = new ArrayList<>();
        // favorites use view type 1
        for (Branch branch : favoriteAddress) {
            branch.setItemType(1);
        }
        branches.addAll(favoriteAddress);
        branches.addAll(lastAddress);
        return branches;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void cleanItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the Branch itself, so an item added through setItems(Collection) or
        // add keeps its own type rather than one computed here.
        return items.get(position).getItemType();
    }

    /**
     * Returns the live list; changes made through it bypass the notify calls, so the RecyclerView
     * is not told about them.
     */
    public List<Branch> getItems() {
        return items;
    }

    public void remove(int position) {
        // A position at or past the end is ignored; a negative one makes ArrayList.remove throw.
        if (position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(Collection<Branch> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GeneralViewHolder<Branch> holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public GeneralViewHolder<Branch> onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 gets the favorite callbacks and type 2 the recent ones, both with the same row
        // layout; any other type falls through to null.
        switch (viewType) {
            case 1: {
                return new FavoriteAddressViewHolder<>(layoutInflater,
                        parent, R.layout.layout_item_address_drawer, onItemClickListenerFav, onDrawableClickListenerFav);
            }
            case 2: {
                return new LastAddressViewHolder<>(layoutInflater,
                        parent, R.layout.layout_item_address_drawer, onItemClickListener, onDrawableClickListener);
            }
        }
        return null;
    }

    public void updateItem(int position, Branch item) {
        // Replaces the entry at that index; an index outside the list makes ArrayList.set throw,
        // and nothing is notified.
        items.set(position, item);
        notifyItemChanged(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void add(Collection<Branch> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(Collection<Branch> favoriteAddresses, Collection<Branch> deliveryAddresses) {
        this.items.clear();
        this.items.addAll(calculateBranches(favoriteAddresses, deliveryAddresses));
        notifyDataSetChanged();
    }

    public void add(int position, Collection<Branch> items) {
        this.items.addAll(position, items);
        // Here items is the parameter, so the count is how many were inserted, not the new list
        // size; for example, inserting 3 at position 2 reports positions 2 to 4.
        notifyItemRangeInserted(position, items.size());
    }

    public void add(int position, Branch item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void add(Branch item) {
        items.add(item);
        // Appending one item still triggers a full refresh, unlike add(int, Branch), which reports
        // only the inserted position.
        notifyDataSetChanged();
    }
}
