/*
 * Bridges a RecyclerView adapter to AssignSupervisorCommanderFragment: the adapter asks this
 * object for view holders and reports item clicks, and both calls go to static methods of the
 * fragment, with the held fragment as the first argument.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisor;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;

public final class AssignSupervisorItemListener implements ViewHolderProvider, OnItemClickListener {
    /**
     * The fragment that every forwarded call acts on; it is fixed at construction.
     */
    public final AssignSupervisorCommanderFragment fragment;

    public AssignSupervisorItemListener(AssignSupervisorCommanderFragment assignSupervisorCommanderFragment) {
        this.fragment = assignSupervisorCommanderFragment;
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        // The clicked item is cast to RideSupervisor, so this listener fits only lists of
        // supervisors.
        AssignSupervisorCommanderFragment.onSupervisorClick(this.fragment, (RideSupervisor) obj, i);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup viewGroup, int i) {
        return AssignSupervisorCommanderFragment.provideSupervisorViewHolder(this.fragment, viewGroup, i);
    }
}
