/*
 * Forwards a view click, together with the clicked view, to a static handler on
 * CreateHugimReservationFragment, picked by the type code given at construction.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.view.View;

public final class CreateReservationClickListener implements View.OnClickListener {
   public final int type;
   public final CreateHugimReservationFragment fragment;

   public CreateReservationClickListener(CreateHugimReservationFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            CreateHugimReservationFragment.onActivityTapped(this.fragment, view);
            break;
         case 1:
            CreateHugimReservationFragment.onReservationDirectionTapped(this.fragment, view);
            break;
         case 2:
            CreateHugimReservationFragment.onActivityLocationOpened(this.fragment, view);
            break;
         // Types 0, 1 and 2 each have their own handler. Every other value, including negative
         // ones, ends up in onPickUpStationOpened.
         default:
            CreateHugimReservationFragment.onPickUpStationOpened(this.fragment, view);
      }

   }
}
