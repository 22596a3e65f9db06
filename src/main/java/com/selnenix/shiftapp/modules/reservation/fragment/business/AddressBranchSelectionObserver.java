/*
 * Forwards two kinds of callback to static handlers of one ReservationAddressFragment. Each
 * emitted Address goes to showPickUpAddress, and each clicked list item, cast to Branch, goes with
 * its position to onAddFavoriteBranchClick.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import androidx.lifecycle.Observer;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.response.reservation.Branch;

public final class AddressBranchSelectionObserver implements Observer<Address>, OnItemClickListener {

    public final ReservationAddressFragment fragment;

    public AddressBranchSelectionObserver(ReservationAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Address address) {
        ReservationAddressFragment.showPickUpAddress(fragment, address);
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        // A non-Branch item fails here with ClassCastException.
        ReservationAddressFragment.onAddFavoriteBranchClick(fragment, (Branch) obj, i);
    }
}
