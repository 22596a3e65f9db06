/*
 * One object serves as both the swipe refresh listener and an item click listener for the same
 * RideListFragment. A refresh calls refreshRideList, and an item click passes the item, cast to
 * Integer, together with its position to onCalendarDayClicked.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

public final class RideListRefreshListener implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    public final RideListFragment fragment;

    public RideListRefreshListener(RideListFragment rideListFragment) {
        this.fragment = rideListFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        RideListFragment.refreshRideList(this.fragment);
    }

    @Override // com.selnenix.shiftapp.adapter.OnItemClickListener
    public final void onItemClick(Object obj, int i) {
        // An item that is not an Integer throws ClassCastException.
        RideListFragment.onCalendarDayClicked(this.fragment, (Integer) obj, i);
    }
}
