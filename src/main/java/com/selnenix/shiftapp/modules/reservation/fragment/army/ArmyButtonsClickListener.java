/*
 * Handles a button click by choosing a calendar action from type: any nonzero type rebuilds the
 * calendar of a ReservationsFragment, and zero resets the calendar of an ArmyReservationsFragment.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.army;

import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationsFragment;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.io.Serializable;

public final class ArmyButtonsClickListener implements iOnViewClickListener, Serializable {
    public final int type;
    public final BaseFragment fragment;

    public ArmyButtonsClickListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onButtonsClick() {
        // The fragment is cast to whichever class the type selects, so a mismatch throws
        // ClassCastException.
        if (type != 0) {
            ReservationsFragment.rebuildCalendar((ReservationsFragment) fragment);
        } else {
            ArmyReservationsFragment.resetCalendar((ArmyReservationsFragment) fragment);
        }
    }
}
