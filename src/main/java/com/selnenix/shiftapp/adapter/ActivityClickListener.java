/*
 * Routes a view click to one of seven screen-level handlers chosen by caseIndex. A caller builds
 * the listener with an index plus a holder and a data object. onClick casts both to the types the
 * chosen handler expects and passes them on with the clicked view. Nothing is computed here; the
 * listener only carries the captured pair until the click happens.
 */
package com.selnenix.shiftapp.adapter;

import android.app.Dialog;
import android.app.PendingIntent;
import android.view.View;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.model.request.army.SearchRideArmy;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationsFragment;
import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.GpsTurnOnActivity;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;

import java.util.Date;

public final class ActivityClickListener implements View.OnClickListener {
   public final int caseIndex;
   public final Object holder;
   public final Object data;

   /**
    * The three values are fixed at construction, so a listener always reaches the same target with
    * the same captured objects. holder and data must match the types cast in the chosen case, or
    * the click throws ClassCastException.
    */
   public ActivityClickListener(int caseIndex, Object holder, Object data) {
      this.caseIndex = caseIndex;
      this.holder = holder;
      this.data = data;
   }

   // caseIndex selects which target's click handler runs
   @Override
   public void onClick(View view) {
      switch (caseIndex) {
         case 0:
            RideSearchResultViewHolder.dispatchItemClick((RideSearchResultViewHolder)holder, (SearchRideArmy)data, view);
            break;
         case 1:
            SectionFoodPlanActivity.onSaveChangesConfirmed((SectionFoodPlanActivity)holder, (Dialog)data, view);
            break;
         case 2:
            HugimReservationsFragment.onCalendarBackClick((HugimReservationsFragment)holder, (CalendarView)data, view);
            break;
         case 3:
            SectionFoodPlanFragmentSectionCmdr.hideMonthViewAndBackButton((SectionFoodPlanFragmentSectionCmdr)holder, (CalendarView)data, view);
            break;
         case 4:
            SectionFoodPlanFragmentSectionCmdr.confirmDuplicateSchedule((SectionFoodPlanFragmentSectionCmdr)holder, (Date)data, view);
            break;
         case 5:
            CreatePersonActivity.onDialogButtonClick((Dialog)holder, (iOnViewClickListener)data, view);
            break;
         // Any caseIndex not listed, such as 6 or -1, lands here and goes to the location-enable
         // handler.
         default:
            GpsTurnOnActivity.onEnableLocationClick((GpsTurnOnActivity)holder, (PendingIntent)data, view);
      }
   }
}
