/*
 * Dispatches a view click to one of four static handlers on CreateHugimReservationFragment by the
 * construction-time type, passing the fragment and the clicked view.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.view.View;

public final class CreateReservationSecondaryClickListener implements View.OnClickListener {
   public final int type;
   public final CreateHugimReservationFragment fragment;

   public CreateReservationSecondaryClickListener(CreateHugimReservationFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            CreateHugimReservationFragment.onPickUpStationClicked(this.fragment, view);
            break;
         case 1:
            CreateHugimReservationFragment.runDeleteTemplateUi(this.fragment, view);
            break;
         case 2:
            CreateHugimReservationFragment.onActivityLocationTapped(this.fragment, view);
            break;
         // Types 0 to 2 are handled above, and any other value, not just 3, falls through to
         // onDropOffStationOpened.
         default:
            CreateHugimReservationFragment.onDropOffStationOpened(this.fragment, view);
      }

   }
}
