/*
 * Routes a click to one of seven static handlers, each taking a screen or view object, a second
 * value and the clicked view. Both objects are stored untyped and cast only inside onClick, so the
 * types given to the constructor must match what the case index expects. For example, index 0
 * expects a SectionFoodPlanActivity with a Date, while index 5 expects a RideDetailsActivity with
 * an iBaseRide. Because the fields are final, the pairing made at construction holds for the
 * listener's lifetime.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.model.entities.iBaseRide;
import com.selnenix.shiftapp.model.response.ride_details.Participants;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDirection;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.DriverItemViewHolder;

import java.util.Date;

public final class MultiTargetClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 5 selects the default branch, which casts the target to TextView and
     * the value to Participants.
     */
    public final int caseIndex;

    public MultiTargetClickListener(int i, Object target, Object value) {
        this.caseIndex = i;
        this.target = target;
        this.value = value;
    }

    public final Object target;

    /**
     * Extra argument for the handler, such as a Dialog, a CalendarView or a
     * HugimReservationDirection, depending on the case index.
     */
    public final Object value;

    @Override
    public final void onClick(View v) {
        switch (this.caseIndex) {
            case 0:
                SectionFoodPlanActivity.onDuplicateSaveClick((SectionFoodPlanActivity) this.target, (Date) this.value, v);
                return;
            case 1:
                CreateReservationActivity.confirmEditReservation((CreateReservationActivity) this.target, (Dialog) this.value, v);
                return;
            case 2:
                ArmyReservationsFragment.onCalendarBackClick((ArmyReservationsFragment) this.target, (CalendarView) this.value, v);
                return;
            case 3:
                ReservationsFragment.hideCalendarMonthView((ReservationsFragment) this.target, (CalendarView) this.value, v);
                return;
            case 4:
                CreateHugimReservationFragment.onDirectionSelected((CreateHugimReservationFragment) this.target, (HugimReservationDirection) this.value, v);
                return;
            case 5:
                RideDetailsActivity.callShowQrCodeClick((RideDetailsActivity) this.target, (iBaseRide) this.value, v);
                return;
            default:
                DriverItemViewHolder.callDriverContacts((TextView) this.target, (Participants) this.value, v);
                return;
        }
    }
}
