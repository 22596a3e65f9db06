/*
 * Sends a view click to one of three static handlers on CreateHugimReservationFragment, selected
 * by the type given at construction: 0 and 1 have fixed targets, and any other value reaches
 * onCalendarClicked, with each handler receiving the fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.view.View;

public final class CreateReservationQuaternaryClickListener implements View.OnClickListener {
   public final int type;
   public final CreateHugimReservationFragment fragment;

   public CreateReservationQuaternaryClickListener(CreateHugimReservationFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            CreateHugimReservationFragment.onActivityOpened(this.fragment, view);
            break;
         case 1:
            CreateHugimReservationFragment.onDirectionTapped(this.fragment, view);
            break;
         default:
            CreateHugimReservationFragment.onCalendarClicked(this.fragment, view);
      }

   }
}
