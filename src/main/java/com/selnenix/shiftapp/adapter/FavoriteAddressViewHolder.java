/*
 * Binds an address-like item into a row whose layout the caller chooses. The row has two tap
 * targets, the address text and a leading star icon. Each target goes to its own listener, so
 * callers can tell a row selection from a star tap. The star is drawn filled for every item.
 */
package com.selnenix.shiftapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.entities.iFavNotFavItem;

public class FavoriteAddressViewHolder<T extends iFavNotFavItem> extends GeneralViewHolder<T> {

    private final ImageView ivStart;
    private final TextView tvAddress;

    private final OnItemClickListener<T> onItemClickListener;
    private final OnItemClickListener<T> onDrawableClickListener;


    /**
     * Any layout passed as layoutRes must contain the views tv_address_item and
     * ic_drawable_start_address_item, because both are looked up here.
     */
    public FavoriteAddressViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int layoutRes,
                                     @NonNull OnItemClickListener<T> onItemClickListener,
                                     @NonNull OnItemClickListener<T> onDrawableClickListener) {
        super(layoutInflater, parent, layoutRes);
        tvAddress = itemView.findViewById(R.id.tv_address_item);
        ivStart = itemView.findViewById(R.id.ic_drawable_start_address_item);

        this.onItemClickListener = onItemClickListener;
        this.onDrawableClickListener = onDrawableClickListener;
    }

    @Override
    public void bind(T item, int position) {
        tvAddress.setText(item.getName());
        ivStart.setImageDrawable(ContextCompat.getDrawable(ivStart.getContext(), R.drawable.ic_star_filled));

        // Both handlers are replaced on every bind and capture the bind-time position, so a
        // recycled row never reports a previous item.
        ivStart.setOnClickListener(view -> onDrawableClick(item, position, view));
        tvAddress.setOnClickListener(view -> onItemClick(item, position, view));
    }

    private void onItemClick(T item, int position, View view) {
        onItemClickListener.onItemClick(item, position);
    }

    private void onDrawableClick(T item, int position, View view) {
        onDrawableClickListener.onItemClick(item, position);
    }

    // Static entry points for the click listener classes of this package
    public static void handleItemClick(FavoriteAddressViewHolder holder, iFavNotFavItem item, int position, View view) {
        holder.onItemClick(item, position, view);
    }

    public static void handleDrawableClick(FavoriteAddressViewHolder holder, iFavNotFavItem item, int position, View view) {
        holder.onDrawableClick(item, position, view);
    }
}
