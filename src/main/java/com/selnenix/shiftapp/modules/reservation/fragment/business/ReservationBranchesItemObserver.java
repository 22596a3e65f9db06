/*
 * Connects a ReservationAddressFragment to a BranchesResponse LiveData and to a branch list's item
 * clicks. Each response is handed to showBranches, and a click passes the item, cast to Branch,
 * and its position to onDeleteFavoriteBranchClick.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import androidx.lifecycle.Observer;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;

public final class ReservationBranchesItemObserver implements Observer<BranchesResponse>, OnItemClickListener {

    public final ReservationAddressFragment fragment;

    public ReservationBranchesItemObserver(ReservationAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(BranchesResponse branchesResponse) {
        ReservationAddressFragment.showBranches(fragment, branchesResponse);
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        // The position is forwarded unchanged, and a non-Branch item throws ClassCastException
        // here.
        ReservationAddressFragment.onDeleteFavoriteBranchClick(fragment, (Branch) obj, i);
    }
}
