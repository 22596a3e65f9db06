/*
 * Routes two callbacks into one ReservationAddressFragment. ReservationInformation emitted by a
 * LiveData is shown through showReservationInformation. A clicked list item, which must be a
 * Branch, is passed with its position to onBranchSelected.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import androidx.lifecycle.Observer;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;

public final class ReservationInfoItemObserver implements Observer<ReservationInformation>, OnItemClickListener {

    public final ReservationAddressFragment fragment;

    public ReservationInfoItemObserver(ReservationAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(ReservationInformation information) {
        ReservationAddressFragment.showReservationInformation(fragment, information);
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        // The cast happens before the call, so a wrong item type never reaches the fragment.
        ReservationAddressFragment.onBranchSelected(fragment, (Branch) obj, i);
    }
}
