/*
 * Abstract base for comment-list view holders. bindType does nothing by default, and subclasses
 * override it to fill a row from a RideComment and its position.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.modules.rides.model.RideComment;

public abstract class GeneralCommentViewHolder extends RecyclerView.ViewHolder {
    public GeneralCommentViewHolder(View itemView) {
        super(itemView);
    }

    public void bindType(RideComment rideComment, int index) {

    }
}
