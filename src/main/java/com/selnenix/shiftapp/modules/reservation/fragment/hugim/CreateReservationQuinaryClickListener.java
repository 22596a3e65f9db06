/*
 * Sends a view click to one of three static handlers on CreateHugimReservationFragment according
 * to the construction-time type: 0 calls onDirectionOpened, 1 calls onCalendarTapped, and every
 * other value calls onActivityClicked, each with the fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.view.View;

public final class CreateReservationQuinaryClickListener implements View.OnClickListener {
   public final int type;
   public final CreateHugimReservationFragment fragment;

   public CreateReservationQuinaryClickListener(CreateHugimReservationFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            CreateHugimReservationFragment.onDirectionOpened(this.fragment, view);
            break;
         case 1:
            CreateHugimReservationFragment.onCalendarTapped(this.fragment, view);
            break;
         default:
            CreateHugimReservationFragment.onActivityClicked(this.fragment, view);
      }

   }
}
