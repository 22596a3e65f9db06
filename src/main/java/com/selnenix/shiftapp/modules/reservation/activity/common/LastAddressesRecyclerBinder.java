/*
 * Binds a SelectAddressActivity to an adapter's click and view holder callbacks: a click on a
 * LastAddresses item goes to the activity's save-favorite handler, and view holders come from its
 * last-address factory.
 */
package com.selnenix.shiftapp.modules.reservation.activity.common;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.model.entities.LastAddresses;

// Forwards item clicks and view holder creation to the activity.
public final class LastAddressesRecyclerBinder implements OnItemClickListener, ViewHolderProvider {
    public final SelectAddressActivity activity;

    public LastAddressesRecyclerBinder(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object object, int position) {
        // Casts the clicked object to LastAddresses, so the adapter must hold only that type; the
        // position is passed on unchanged.
        SelectAddressActivity.onLastAddressSaveFavorite(activity, (LastAddresses) object, position);
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        return SelectAddressActivity.createLastAddressViewHolder(activity, parent, viewType);
    }
}
