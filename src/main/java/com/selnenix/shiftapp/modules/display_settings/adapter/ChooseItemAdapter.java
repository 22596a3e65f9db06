/*
 * Shows a removable list of picked filter items in a RecyclerView: directions, change approval
 * statuses or named filter data values. A configuring method must be called first: it stores one
 * list, its click callback and the row count, and returns the adapter for chaining.
 * onCreateViewHolder inflates one row layout per holder. onBindViewHolder fills the row text and
 * sends clicks on both the delete icon and the whole row to that list's callback, with the item
 * and its position.
 */
package com.selnenix.shiftapp.modules.display_settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.display_settings.model.enums.ChangesApprovalStatus;
import com.selnenix.shiftapp.modules.display_settings.model.enums.Direction;

import java.util.List;

public class ChooseItemAdapter extends RecyclerView.Adapter<ChooseItemAdapter.ChooseItemViewHolder> {

    /**
     * Used both to inflate rows and to turn enum title ids into strings.
     */
    private final Context context;
    /**
     * Each of the three lists stays null until its configuring method runs, so onBindViewHolder
     * tests each one for null.
     */
    private List<ChangesApprovalStatus> changesStatuses;
    private List<Direction> directions;
    private List<FilterDataValue> filterDataValues;
    /**
     * Callbacks get the clicked item and its position; the caller decides what removal means.
     */
    private OnItemClickListener<Direction> deleteDirection;
    private OnItemClickListener<ChangesApprovalStatus> deleteChangesStatus;
    private OnItemClickListener<FilterDataValue> deleteFilterDataValues;
    // Size of the list that was configured last
    private int itemCount = 0;

    /**
     * An adapter that is never configured keeps itemCount at 0 and shows no rows.
     */
    public ChooseItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ChooseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets the right layout params.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_filter_choose_item,
                        parent, false);
        return new ChooseItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseItemViewHolder holder, int position) {

        // The three blocks are separate ifs, not else-ifs, so every configured list with a
        // non-null element at this position writes the text and listeners, and the last such block
        // wins.
        if (directions != null && directions.size() != 0 && directions.get(position) != null) {
            ChooseItemViewHolder.getItemText(holder)
                    .setText(context.getResources().getString(this.directions.get(position).getTitleId()));
            // The lambda keeps the position from this bind and reads the item again when clicked.
            ChooseItemViewHolder.getDeleteItem(holder)
                    .setOnClickListener(view -> deleteDirection.onItemClick(directions.get(position), position));


            // The whole row fires the same callback as the delete icon, so tapping anywhere on the
            // row counts as a delete.
            ChooseItemViewHolder.getLayContainer(holder)
                    .setOnClickListener(view -> deleteDirection.onItemClick(directions.get(position), position));

        }

        if (changesStatuses != null && changesStatuses.size() != 0 && changesStatuses.get(position) != null) {
            ChooseItemViewHolder.getItemText(holder)
                    .setText(context.getResources().getString(this.changesStatuses.get(position).getTitleId()));
            ChooseItemViewHolder.getDeleteItem(holder)
                    .setOnClickListener(view -> deleteChangesStatus.onItemClick(changesStatuses.get(position), position));

            ChooseItemViewHolder.getLayContainer(holder)
                    .setOnClickListener(view -> deleteChangesStatus.onItemClick(changesStatuses.get(position), position));

        }

        // Filter data values show getName() directly, while the two enum types go through a string
        // resource id.
        if (filterDataValues != null && filterDataValues.size() != 0 && filterDataValues.get(position) != null) {
            ChooseItemViewHolder.getItemText(holder)
                    .setText(this.filterDataValues.get(position).getName());
            ChooseItemViewHolder.getDeleteItem(holder)
                    .setOnClickListener(view -> deleteFilterDataValues.onItemClick(filterDataValues.get(position), position));

            ChooseItemViewHolder.getLayContainer(holder)
                    .setOnClickListener(view -> deleteFilterDataValues.onItemClick(filterDataValues.get(position), position));

        }
    }

    @Override
    public int getItemCount() {
        // This is the size saved when the list was configured, not read again. For example, if 3
        // directions are configured and the list then grows to 4, this still returns 3 until a
        // configuring method runs again.
        return itemCount;
    }

    /**
     * Typical use: new ChooseItemAdapter(context).DirectionAdapter(list, callback). A null list
     * throws at size().
     */
    public ChooseItemAdapter DirectionAdapter(List<Direction> directions,
                                              OnItemClickListener<Direction> deleteDirection) {
        this.directions = directions;
        this.deleteDirection = deleteDirection;
        this.itemCount = directions.size();

        return this;
    }

    /**
     * Same contract as DirectionAdapter, for change approval statuses; itemCount becomes this
     * list's size.
     */
    public ChooseItemAdapter ChangesStatusAdapter(List<ChangesApprovalStatus> changesStatuses,
                                                  OnItemClickListener<ChangesApprovalStatus> changesStatus) {
        this.changesStatuses = changesStatuses;
        this.deleteChangesStatus = changesStatus;
        this.itemCount = changesStatuses.size();

        return this;
    }

    /**
     * Same contract again, for filter data values, whose row text is their name.
     */
    public ChooseItemAdapter FilterDataAdapter(List<FilterDataValue> filterDataValues,
                                               OnItemClickListener<FilterDataValue> filterData) {
        this.filterDataValues = filterDataValues;
        this.deleteFilterDataValues = filterData;
        this.itemCount = filterDataValues.size();

        return this;
    }

    /**
     * Each row's three views are looked up once, when the row is inflated, and reused on every
     * bind.
     */
    public static class ChooseItemViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout layContainer;
        private final ImageView ivDeleteItem;
        private final TextView tvItem;

        public ChooseItemViewHolder(@NonNull View itemView) {
            super(itemView);

            layContainer = itemView.findViewById(R.id.lay_container);
            ivDeleteItem = itemView.findViewById(R.id.iv_delete);
            tvItem = itemView.findViewById(R.id.tv_item);
        }

        /**
         * The accessors are static and take the holder explicitly, so the adapter reaches the
         * views through the holder it is binding.
         */
        public static ConstraintLayout getLayContainer(ChooseItemViewHolder holder) {
            return holder.layContainer;
        }

        public static ImageView getDeleteItem(ChooseItemViewHolder holder) {
            return holder.ivDeleteItem;
        }

        public static TextView getItemText(ChooseItemViewHolder holder) {
            return holder.tvItem;
        }

    }
}
