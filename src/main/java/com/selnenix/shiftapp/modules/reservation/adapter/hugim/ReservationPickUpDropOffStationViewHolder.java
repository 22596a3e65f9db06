/*
 * Shows a favorite branch, used as a pick-up or drop-off station, as a drawer row with its name as
 * text and a star icon that reflects isFavorite(). The adapter passes in two listeners. bind fills
 * the row, makes the star report to the favorite listener and makes the name report to the choose
 * listener, each with the branch and the row position. Static helpers expose both paths so shared
 * click listener classes can trigger them on a given holder.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.hugim;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.OnItemClickListener;

public class ReservationPickUpDropOffStationViewHolder extends GeneralViewHolder<FavoriteBranch> {

    private final ImageView icDrawableStartAddress;
    private final TextView tvAddress;

    /**
     * The click handlers call these directly with no null check, so both must be supplied.
     */
    private final OnItemClickListener<FavoriteBranch> listenerFavoriteStation;
    private final OnItemClickListener<FavoriteBranch> listenerChooseStation;

    public ReservationPickUpDropOffStationViewHolder(LayoutInflater inflater, ViewGroup parent, OnItemClickListener<FavoriteBranch> listenerFavoriteStation, OnItemClickListener<FavoriteBranch> listenerChooseStation) {
        super(inflater, parent, R.layout.layout_item_address_drawer);

        this.listenerFavoriteStation = listenerFavoriteStation;
        this.listenerChooseStation = listenerChooseStation;

        icDrawableStartAddress = itemView.findViewById(R.id.ic_drawable_start_address_item);
        tvAddress = itemView.findViewById(R.id.tv_address_item);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void bind(FavoriteBranch favoriteBranch, int position) {
        // Unlike the two activity holders, this one reads the name straight from the bound item
        // rather than from a nested object.
        tvAddress.setText(favoriteBranch.getName());

        if (favoriteBranch.isFavorite()) {
            icDrawableStartAddress.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_star_filled));
        } else {
            icDrawableStartAddress.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_star_empty));
        }

        // Registered again on each bind so that clicks on a recycled row carry the branch and
        // position it now shows.
        icDrawableStartAddress.setOnClickListener(view -> onFavoriteClick(favoriteBranch, position, view));
        tvAddress.setOnClickListener(view -> onChooseClick(favoriteBranch, position, view));
    }

    private void onFavoriteClick(FavoriteBranch favoriteBranch, int position, View view) {
        listenerFavoriteStation.onItemClick(favoriteBranch, position);
    }

    private void onChooseClick(FavoriteBranch favoriteBranch, int position, View view) {
        listenerChooseStation.onItemClick(favoriteBranch, position);
    }

    // Static forms of the row click listeners above, called by the shared click listener classes.

    public static void invokeFavoriteClick(ReservationPickUpDropOffStationViewHolder holder, FavoriteBranch favoriteBranch, int position, View view) {
        holder.onFavoriteClick(favoriteBranch, position, view);
    }

    public static void invokeChooseClick(ReservationPickUpDropOffStationViewHolder holder, FavoriteBranch favoriteBranch, int position, View view) {
        holder.onChooseClick(favoriteBranch, position, view);
    }

}
