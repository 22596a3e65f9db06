/*
 * Adapts a ReservationAddressFragment to two callback interfaces by forwarding to its static
 * handlers. As a LiveData observer it passes each new Address to showDropOffAddress, and as a list
 * item click listener it passes the clicked Branch and its position to onBranchPickedFromDrawer.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import androidx.lifecycle.Observer;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.response.reservation.Branch;

public final class AddressBranchItemObserver implements Observer<Address>, OnItemClickListener {

    public final ReservationAddressFragment fragment;

    public AddressBranchItemObserver(ReservationAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Address address) {
        ReservationAddressFragment.showDropOffAddress(fragment, address);
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        // The list item must be a Branch, or the cast throws ClassCastException before the
        // fragment is reached.
        ReservationAddressFragment.onBranchPickedFromDrawer(fragment, (Branch) obj, i);
    }
}
