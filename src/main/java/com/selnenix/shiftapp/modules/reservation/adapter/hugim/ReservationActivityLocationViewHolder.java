/*
 * Shows one activity location as a row in the address drawer list, with the branch name as
 * tappable text and a star icon that is filled or empty according to the location's favorite flag.
 * The adapter builds the holder with two listeners and then calls bind for each row it shows. bind
 * rewires both views, so a star tap goes to the favorite listener and a name tap goes to the
 * choose listener, each receiving the row's item and position. A static helper lets other classes
 * trigger the choose path on a given holder.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.hugim;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivityLocation;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.OnItemClickListener;

public class ReservationActivityLocationViewHolder extends GeneralViewHolder<HugimActivityLocation> {

    private final ImageView icDrawableStartAddress;
    private final TextView tvAddress;

    /**
     * Both listeners must be non-null, because the click handlers call them without a check.
     */
    private final OnItemClickListener<HugimActivityLocation> listenerFavoriteBranch;
    private final OnItemClickListener<HugimActivityLocation> listenerChooseBranch;

    public ReservationActivityLocationViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                 OnItemClickListener<HugimActivityLocation> listenerFavoriteBranch,
                                                 OnItemClickListener<HugimActivityLocation> listenerChooseBranch) {
        // The shift and station holders use the same row layout, so the view ids looked up below
        // are shared across all three.
        super(inflater, parent, R.layout.layout_item_address_drawer);

        this.listenerFavoriteBranch = listenerFavoriteBranch;
        this.listenerChooseBranch = listenerChooseBranch;

        icDrawableStartAddress = itemView.findViewById(R.id.ic_drawable_start_address_item);
        tvAddress = itemView.findViewById(R.id.tv_address_item);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void bind(HugimActivityLocation activityLocation, int position) {
        tvAddress.setText(activityLocation.getHugimBranch().getName());

        if (activityLocation.getFavorite()) {
            icDrawableStartAddress.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_star_filled));
        } else {
            icDrawableStartAddress.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_star_empty));
        }

        // Listeners are set again on every bind because a recycled holder would otherwise fire for
        // the item it showed before. Each lambda keeps the position as it was at bind time.
        icDrawableStartAddress.setOnClickListener(view -> onFavoriteClick(activityLocation, position, view));
        tvAddress.setOnClickListener(view -> onChooseClick(activityLocation, position, view));
    }

    private void onFavoriteClick(HugimActivityLocation HugimActivityLocation, int position, View view) {
        listenerFavoriteBranch.onItemClick(HugimActivityLocation, position);
    }

    private void onChooseClick(HugimActivityLocation HugimActivityLocation, int position, View view) {
        listenerChooseBranch.onItemClick(HugimActivityLocation, position);
    }

    // Static form of the row click listener above, called by the shared click listener classes.
    public static void invokeLocationClick(ReservationActivityLocationViewHolder holder, HugimActivityLocation activityLocation, int position, View view) {
        holder.onChooseClick(activityLocation, position, view);
    }

}
