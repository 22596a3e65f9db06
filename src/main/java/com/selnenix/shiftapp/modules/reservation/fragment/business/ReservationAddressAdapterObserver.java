/*
 * Lets one ReservationAddressFragment act as both a Boolean LiveData observer and a view holder
 * factory. Loading-state changes go to onLoadingChanged, and holder requests go to
 * createPickUpStationHolder, with parent and viewType passed through unchanged.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;

public final class ReservationAddressAdapterObserver implements ViewHolderProvider, Observer<Boolean> {

    public final ReservationAddressFragment fragment;

    public ReservationAddressAdapterObserver(ReservationAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean value) {
        // The boxed Boolean is handed over as received, so any null the LiveData emits reaches the
        // fragment as null.
        ReservationAddressFragment.onLoadingChanged(fragment, value);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        // The result of the fragment's factory is returned as is, so the adapter using this
        // provider gets pick-up station holders.
        return ReservationAddressFragment.createPickUpStationHolder(fragment, parent, viewType);
    }
}
