/*
 * Abstract base for participant rows. Both bindType overloads do nothing by default, so each
 * subclass, such as DriverItemViewHolder, overrides the one its row uses.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.model.response.ride_details.Participants;

public abstract class GeneralParticipantViewHolder extends RecyclerView.ViewHolder {
    public GeneralParticipantViewHolder(View itemView) {
        super(itemView);
    }

    public void bindType(Participants p, int index) {

    }

    public void bindType() {

    }
}
