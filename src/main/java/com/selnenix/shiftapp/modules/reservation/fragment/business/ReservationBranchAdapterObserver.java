/*
 * Bridges a Branch LiveData and a view holder factory to one ReservationAddressFragment. A newly
 * selected Branch is passed to showSelectedBranch. Holder creation is delegated to
 * createDropOffStationHolder with the adapter's parent and viewType.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.model.response.reservation.Branch;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;

public final class ReservationBranchAdapterObserver implements ViewHolderProvider, Observer<Branch> {

    public final ReservationAddressFragment fragment;

    public ReservationBranchAdapterObserver(ReservationAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Branch branch) {
        // Every emission is forwarded, including a repeat of the same Branch.
        ReservationAddressFragment.showSelectedBranch(fragment, branch);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        return ReservationAddressFragment.createDropOffStationHolder(fragment, parent, viewType);
    }
}
