/*
 * Routes a view click to a static handler on HugimReservationsFragment by the construction-time
 * type: 0 calls onCalendarCancelClick and any other value calls onResetToTodayClick, each with the
 * fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.view.View;

public final class HugimReservationsClickListener implements View.OnClickListener {
   public final int type;
   public final HugimReservationsFragment fragment;

   public HugimReservationsClickListener(HugimReservationsFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            HugimReservationsFragment.onCalendarCancelClick(this.fragment, view);
            break;
         default:
            HugimReservationsFragment.onResetToTodayClick(this.fragment, view);
      }

   }
}
