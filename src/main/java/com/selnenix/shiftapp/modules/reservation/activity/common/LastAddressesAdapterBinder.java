/*
 * Adapts a SelectAddressActivity to the two callbacks an adapter needs, so clicks on LastAddresses
 * items and view holder creation both go to static methods of that activity, with the held
 * instance passed first.
 */
package com.selnenix.shiftapp.modules.reservation.activity.common;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.model.entities.LastAddresses;

// Forwards item clicks and view holder creation to the activity.
public final class LastAddressesAdapterBinder implements OnItemClickListener, ViewHolderProvider {
    public final SelectAddressActivity activity;

    public LastAddressesAdapterBinder(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object object, int position) {
        // The clicked object must be a LastAddresses; any other type fails this cast with a
        // ClassCastException before the activity sees it.
        SelectAddressActivity.onLastAddressSelected(activity, (LastAddresses) object, position);
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        return SelectAddressActivity.createFavoriteViewHolder(activity, parent, viewType);
    }
}
