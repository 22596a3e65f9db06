/*
 * Routes a button-click callback to one of three screens, chosen by kind: 0 refreshes an
 * OrdersSummaryFragment's month list, 1 closes an ArmyReservationActivity, and any other value
 * hands the click to a SearchRideActivity.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.fragments;

import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideActivity;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;

import java.io.Serializable;

public final class ActionClickListener implements iOnViewClickListener, Serializable {
    public final int kind;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.selnenix.shiftapp.view.custom_view.iOnViewClickListener
    public final void onButtonsClick() {
        // target is cast to the type that kind picks, so a mismatched pair throws
        // ClassCastException when the button is pressed, not when the listener is built.
        switch (this.kind) {
            case 0:
                OrdersSummaryFragment.refreshCalendarSelection((OrdersSummaryFragment) this.target);
                return;
            case 1:
                ((ArmyReservationActivity) this.target).finish();
                return;
            default:
                SearchRideActivity.handleButtonsClick((SearchRideActivity) this.target);
                return;
        }
    }
}
