/*
 * Routes two events from the army reservations screen to its fragment: pull-to-refresh calls the
 * fragment's refresh handler, and a list item click opens that reservation for editing.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.army;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;

public final class ArmyReservationsListener implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    public final ArmyReservationsFragment fragment;

    public ArmyReservationsListener(ArmyReservationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ArmyReservationsFragment.onRefresh(this.fragment);
    }

    @Override
    public final void onItemClick(Object object, int i) {
        // The clicked item must be an ArmyReservation; anything else fails the cast.
        ArmyReservationsFragment.onReservationEdit(this.fragment, (ArmyReservation) object, i);
    }
}
