/*
 * Click listener shared by two buttons of ReservationsFragment. The action code given at
 * construction picks the handler, and the clicked view is passed along with the fragment.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import android.view.View;

public final class ReservationsClickListener implements View.OnClickListener {

    public final int action;
    public final ReservationsFragment fragment;

    public ReservationsClickListener(ReservationsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    // Routes the click to the fragment handler chosen by action
    @Override
    public final void onClick(View view) {
        // Only 0 maps to adding a reservation. Every other code goes to onSecondaryActionClick.
        switch (action) {
            case 0:
                ReservationsFragment.onAddReservationClick(fragment, view);
                return;
            default:
                ReservationsFragment.onSecondaryActionClick(fragment, view);
                return;
        }
    }
}
