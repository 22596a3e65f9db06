/*
 * Forwards two ReservationsFragment callbacks. A selected position goes to
 * setBackDialogVisibility, and a clicked item goes to onDayChosen together with its position.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

import app.dispatch.PositionSelectionListener;

public final class ReservationsItemObserver implements OnItemClickListener, PositionSelectionListener {

    public final ReservationsFragment fragment;

    public ReservationsItemObserver(ReservationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionSelected(int i) {
        ReservationsFragment.setBackDialogVisibility(fragment, i);
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        // The clicked item must be an Integer, or the cast throws ClassCastException.
        ReservationsFragment.onDayChosen(fragment, (Integer) obj, i);
    }
}
