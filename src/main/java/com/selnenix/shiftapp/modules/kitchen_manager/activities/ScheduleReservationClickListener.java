/*
 * Forwards a dialog click to one of two delete-confirmation handlers, one for a food-plan schedule
 * item and one for a business reservation. The chosen handler receives the screen, the item, the
 * dialog and the clicked view. The screen and item are stored untyped and cast only on click.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;

public final class ScheduleReservationClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Dialog dialog;

    public ScheduleReservationClickListener(Object target, Object value, Dialog dialog, int i) {
        this.caseIndex = i;
        this.target = target;
        this.value = value;
        this.dialog = dialog;
    }
    public final Object target;
    public final Object value;

    @Override
    public final void onClick(View view) {
        // Index 0 needs a SectionFoodPlanActivity with a Schedule; any other index needs a
        // ReservationsFragment with a Reservation.
        switch (this.caseIndex) {
            case 0:
                SectionFoodPlanActivity.onDeleteItemConfirmed((SectionFoodPlanActivity) this.target, (Schedule) this.value, dialog, view);
                return;
            default:
                ReservationsFragment.confirmDeleteReservation((ReservationsFragment) this.target, (Reservation) this.value, dialog, view);
                return;
        }
    }
}
