/*
 * Forwards calendar events to an army reservations fragment: a selected position sets the back
 * control's visibility, and an item click reports the chosen day.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.army;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

import app.dispatch.PositionSelectionListener;

public final class ArmyItemClickListener implements OnItemClickListener, PositionSelectionListener {
    public final ArmyReservationsFragment fragment;

    public ArmyItemClickListener(ArmyReservationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.dispatch.PositionSelectionListener
    public final void onPositionSelected(int i) {
        ArmyReservationsFragment.setCalendarBackVisibility(this.fragment, i);
    }

    @Override // com.selnenix.shiftapp.adapter.OnItemClickListener
    public final void onItemClick(Object object, int i) {
        // The raw listener type lets any object through, but it must be an Integer or the cast
        // throws.
        ArmyReservationsFragment.onCalendarDayChosen(this.fragment, (Integer) object, i);
    }
}
