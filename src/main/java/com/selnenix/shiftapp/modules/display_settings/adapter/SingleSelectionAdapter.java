/*
 * Shows one clickable row in a single-choice list of directions or change approval statuses.
 * DirectionAdapter or ChangesStatusAdapter must run before bind: it finds the name view and stores
 * the callback. bind checks the runtime type of the item, shows its title from a string resource,
 * and makes the text report the item and its index when tapped.
 */
package com.selnenix.shiftapp.modules.display_settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.modules.display_settings.model.enums.ChangesApprovalStatus;
import com.selnenix.shiftapp.modules.display_settings.model.enums.Direction;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

public class SingleSelectionAdapter extends GeneralViewHolder {
    /**
     * Null until a configuring method runs, so calling bind before that throws.
     */
    private TextView tvName;

    private OnItemClickListener<Direction> chooseDirection;
    private OnItemClickListener<ChangesApprovalStatus> chooseChangeStatus;

    public SingleSelectionAdapter(LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutInflater, parent, R.layout.layout_item_base);
    }

    /**
     * Only the callback for the matching type is set. Binding a Direction after configuring only
     * for statuses leaves chooseDirection null when the row is clicked.
     */
    public SingleSelectionAdapter ChangesStatusAdapter(OnItemClickListener<ChangesApprovalStatus> chooseChangeStatus) {
        tvName = itemView.findViewById(R.id.item_name);
        this.chooseChangeStatus = chooseChangeStatus;

        return this;
    }

    public SingleSelectionAdapter DirectionAdapter(OnItemClickListener<Direction> chooseDirection) {
        tvName = itemView.findViewById(R.id.item_name);
        this.chooseDirection = chooseDirection;

        return this;
    }

    @Override
    public void bind(Object data, int index) {

        // The runtime type picks the branch. Data of neither type leaves the row text and listener
        // from its previous bind.
        if (data instanceof Direction) {
            tvName.setText(itemView.getContext().getString(((Direction) data).getTitleId()));
            // The index is the one passed to this bind call, kept in the lambda.
            tvName.setOnClickListener(view -> chooseDirection.onItemClick((Direction) data, index));
        }

        if(data instanceof ChangesApprovalStatus) {
            tvName.setText(itemView.getContext().getString(((ChangesApprovalStatus) data).getTitleId()));
            tvName.setOnClickListener(view -> chooseChangeStatus.onItemClick((ChangesApprovalStatus) data, index));
        }
    }

    // Static forms of the row click listeners above, called by the shared click listener classes.

    public static void onDirectionClick(SingleSelectionAdapter holder, Object data, int index, View view) {
        // Uses the callback stored on the holder. data is cast without a check, so it must be a
        // Direction.
        holder.chooseDirection.onItemClick((Direction) data, index);
    }

    public static void onStatusClick(SingleSelectionAdapter holder, Object data, int index, View view) {
        holder.chooseChangeStatus.onItemClick((ChangesApprovalStatus) data, index);
    }
}
