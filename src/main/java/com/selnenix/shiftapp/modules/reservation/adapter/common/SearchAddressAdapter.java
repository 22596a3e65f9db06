/*
 * Shows SearchAddress results in a RecyclerView, one row per entry displaying its full address,
 * and reports a tap on that text to chooseAddress along with the row index. setAddressList swaps
 * in a new list by reference without calling any notify method, so the caller must refresh the
 * adapter after setting it.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.SearchAddress;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.SearchAddressViewHolder> {

    private final Context context;
    /**
     * Starts empty so getItemCount returns 0 before any list is supplied.
     */
    private List<SearchAddress> addressList = new ArrayList<>();
    /**
     * A no-op default lets a row be tapped before setChooseAddress is called without dereferencing
     * null.
     */
    public OnItemClickListener<SearchAddress> chooseAddress = (item, index) -> { };

    public static class SearchAddressViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layContainer;

        private final TextView tvAddressItem;

        public SearchAddressViewHolder(View itemView) {
            super(itemView);

            layContainer = itemView.findViewById(R.id.lay_container);
            tvAddressItem = itemView.findViewById(R.id.tv_full_address);
        }
    }

    public SearchAddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public void setAddressList(List<SearchAddress> addressList) {
        this.addressList = addressList;
    }

    public void setChooseAddress(OnItemClickListener<SearchAddress> chooseAddress) {
        this.chooseAddress = chooseAddress;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAddressViewHolder holder, int position) {
        holder.tvAddressItem.setText(addressList.get(position).getFullAddress());
        // The lambda captures the position and list entry of this bind, so a tap reports the index
        // the row had when it was last bound.
        holder.tvAddressItem.setOnClickListener(v -> chooseAddress.onItemClick(addressList.get(position), position));
    }

    @NonNull
    @Override
    public SearchAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        return new SearchAddressViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_address_select, parent, false));
    }
}
