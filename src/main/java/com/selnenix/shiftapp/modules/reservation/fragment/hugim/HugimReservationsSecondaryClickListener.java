/*
 * Routes a view click to a static handler on HugimReservationsFragment by the type given at
 * construction: 0 calls onAddReservationClick and every other value calls onMonthYearClick,
 * passing the fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.view.View;

public final class HugimReservationsSecondaryClickListener implements View.OnClickListener {
   public final int type;
   public final HugimReservationsFragment fragment;

   public HugimReservationsSecondaryClickListener(HugimReservationsFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            HugimReservationsFragment.onAddReservationClick(this.fragment, view);
            break;
         default:
            HugimReservationsFragment.onMonthYearClick(this.fragment, view);
      }

   }
}
