/*
 * Binds one ChildPassenger row of a selection list: it shows the first name, sets it in bold when
 * the passenger's member id equals the one from the user info held by AppContext, and reports taps
 * to the given OnItemClickListener with the passenger and position. onPassengerClicked triggers
 * the same callback from outside the holder.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.hugim;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.modules.login.model.ChildPassenger;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

public class HugimSelectChildViewHolder extends GeneralViewHolder<ChildPassenger> {

    private final TextView txtName;
    private final OnItemClickListener<ChildPassenger> onItemClickListener;

    public HugimSelectChildViewHolder(LayoutInflater inflater, ViewGroup parent, int resourceId, final OnItemClickListener<ChildPassenger> onItemClickListener) {
        super(inflater, parent, resourceId);
        this.onItemClickListener = onItemClickListener;
        txtName = itemView.findViewById(R.id.tv_item);
    }

    @Override
    public void bind(ChildPassenger data, int position) {
        txtName.setText(data.getFirstName());
        // The typeface is set in both branches because holders are reused; without the else a
        // recycled row could stay bold for another passenger.
        if(data.getMemberId() == AppContext.getInstance().getUserInfo(txtName.getContext()).getPerson().getMemberId())
            txtName.setTypeface(Typeface.DEFAULT_BOLD);
        else
            txtName.setTypeface(Typeface.DEFAULT);
        // The listener captures this bind's passenger and position, and each rebind replaces it.
        itemView.setOnClickListener(view -> onItemClickListener.onItemClick(data, position));
    }

    // Static form of the row click listener above, called by the shared click listener classes.
    public static void onPassengerClicked(HugimSelectChildViewHolder holder, ChildPassenger data, int position, View view) {
        // Calls the holder's stored listener directly, the same as a row tap, with the data and
        // position the caller passes in.
        holder.onItemClickListener.onItemClick(data, position);
    }
}
