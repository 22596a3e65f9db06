/*
 * Renders one customer as a single-choice row. The static selectedItem, shared by every holder,
 * decides whether a row is highlighted and shows the selected radio icon. Rows compare customers
 * by id, not by object identity. selectedItem is read only in bind, so after it changes the
 * adapter must rebind rows before the new selection shows.
 */
package com.selnenix.shiftapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.utils.LayoutUtils;

public class CustomerToSelectViewHolder extends GeneralViewHolder<Customer> {

    public static Customer selectedItem;

    private final TextView tvName;
    private final OnItemClickListener<Customer> onItemClickListener;


    public CustomerToSelectViewHolder(LayoutInflater layoutInflater, ViewGroup parent,
                                      @NonNull OnItemClickListener<Customer> onItemClickListener) {
        super(layoutInflater, parent, R.layout.layout_item_customer_to_select);
        tvName = itemView.findViewById(R.id.tv_name_shift);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void bind(Customer item, int position) {
        tvName.setText(item.getName());

        // The selected row gets the app color at alpha 100 of 255, about 39% opacity; other rows
        // get the transparent color.
        tvName.setBackgroundColor((selectedItem != null && selectedItem.getCustomerId() == item.getCustomerId()) ?
                ColorUtils.setAlphaComponent(tvName.getContext().getResources().getColor(R.color.app_color), 100) :
                tvName.getContext().getResources().getColor(R.color.transparent));

        LayoutUtils.setDrawableStartTvEt(tvName.getContext(),
                (selectedItem != null && selectedItem.getCustomerId() == item.getCustomerId()) ?
                        R.drawable.ic_radio_button_selected : R.drawable.ic_radio_button_unselected, tvName);

        itemView.setOnClickListener(view -> onClick(item, view));
    }

    private void onClick(Customer item, View view) {
        // Reports the holder's current adapter position at click time, not the bind position. This
        // is RecyclerView.NO_POSITION (-1) if the row has been removed.
        onItemClickListener.onItemClick(item, getAbsoluteAdapterPosition());
    }

    /**
     * Static entry point for MultiTargetClickListener.
     */
    public static void handleClick(CustomerToSelectViewHolder holder, Customer item, View view) {
        holder.onClick(item, view);
    }
}
