/*
 * A single click listener type that serves three buttons of ReservationAddressFragment. Each
 * instance stores an action code at construction, and that code picks which static handler of the
 * fragment gets the click and its view.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import android.view.View;

public final class ReservationAddressClickListener implements View.OnClickListener {

    public final int action;
    public final ReservationAddressFragment fragment;

    public ReservationAddressClickListener(ReservationAddressFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    // Routes the click to the fragment handler chosen by action
    @Override
    public final void onClick(View view) {
        // Code 0 saves and code 1 opens the pick-up choice. Any other value, not only 2, falls to
        // the drop-off handler, so an unexpected code never throws.
        switch (action) {
            case 0:
                ReservationAddressFragment.onSaveButtonClick(fragment, view);
                return;
            case 1:
                ReservationAddressFragment.onPickUpViewClick(fragment, view);
                return;
            default:
                ReservationAddressFragment.onDropOffViewClick(fragment, view);
                return;
        }
    }
}
