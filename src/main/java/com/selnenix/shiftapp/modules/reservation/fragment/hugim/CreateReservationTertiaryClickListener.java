/*
 * Dispatches a view click to a static handler on CreateHugimReservationFragment chosen by the
 * construction-time type: 0 goes to onDropOffStationTapped, 1 to onActivityLocationSelectClick,
 * and any other value to onPickUpStationTapped.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.view.View;

public final class CreateReservationTertiaryClickListener implements View.OnClickListener {
   public final int type;
   public final CreateHugimReservationFragment fragment;

   public CreateReservationTertiaryClickListener(CreateHugimReservationFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            CreateHugimReservationFragment.onDropOffStationTapped(this.fragment, view);
            break;
         case 1:
            CreateHugimReservationFragment.onActivityLocationSelectClick(this.fragment, view);
            break;
         default:
            CreateHugimReservationFragment.onPickUpStationTapped(this.fragment, view);
      }

   }
}
