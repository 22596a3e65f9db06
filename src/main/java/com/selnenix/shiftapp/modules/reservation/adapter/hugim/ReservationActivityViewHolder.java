/*
 * Shows one hugim activity as a drawer row, with the shift's name as text and a star chosen by the
 * activity's favorite flag. The holder is built with a favorite listener and a choose listener.
 * bind sets the text and icon, then routes star taps to the first listener and name taps to the
 * second, passing the activity and the row position. Two static helpers let shared click listener
 * classes run either path on a given holder.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.hugim;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivity;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.OnItemClickListener;

public class ReservationActivityViewHolder extends GeneralViewHolder<HugimActivity> {

    private final ImageView icDrawableStartAddress;
    private final TextView tvAddress;

    /**
     * Neither listener is null-checked before use, so both must be supplied.
     */
    private final OnItemClickListener<HugimActivity> listenerFavoriteShift;
    private final OnItemClickListener<HugimActivity> listenerChooseShift;

    public ReservationActivityViewHolder(LayoutInflater inflater, ViewGroup parent, OnItemClickListener<HugimActivity> listenerFavoriteShift, OnItemClickListener<HugimActivity> listenerChooseShift) {
        super(inflater, parent, R.layout.layout_item_address_drawer);

        this.listenerFavoriteShift = listenerFavoriteShift;
        this.listenerChooseShift = listenerChooseShift;

        icDrawableStartAddress = itemView.findViewById(R.id.ic_drawable_start_address_item);
        tvAddress = itemView.findViewById(R.id.tv_address_item);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void bind(HugimActivity activityShift, int position) {
        // The label comes from the nested shift, so getShift() must return a non-null shift for
        // every bound item.
        tvAddress.setText(activityShift.getShift().getName());

        if (activityShift.getFavorite()) {
            icDrawableStartAddress.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_star_filled));
        } else {
            icDrawableStartAddress.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_star_empty));
        }

        // Handlers are replaced on each bind so a recycled holder reports the item it now shows.
        // The position passed on click is the value captured here, not one read again at click
        // time.
        icDrawableStartAddress.setOnClickListener(view -> onFavoriteClick(activityShift, position, view));
        tvAddress.setOnClickListener(view -> onChooseClick(activityShift, position, view));
    }

    private void onFavoriteClick(HugimActivity activity, int position, View view) {
        listenerFavoriteShift.onItemClick(activity, position);
    }

    private void onChooseClick(HugimActivity activity, int position, View view) {
        listenerChooseShift.onItemClick(activity, position);
    }

    // Static forms of the row click listeners above, called by the shared click listener classes.

    public static void invokeFavoriteClick(ReservationActivityViewHolder holder, HugimActivity activity, int position, View view) {
        holder.onFavoriteClick(activity, position, view);
    }

    public static void invokeChooseClick(ReservationActivityViewHolder holder, HugimActivity activity, int position, View view) {
        holder.onChooseClick(activity, position, view);
    }

}
