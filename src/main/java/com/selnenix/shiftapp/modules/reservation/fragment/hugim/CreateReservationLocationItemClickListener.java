/*
 * Routes an adapter item click to a static handler on CreateHugimReservationFragment, chosen by
 * the type fixed at construction: 0 treats the item as a HugimActivityLocation, and any other
 * value treats it as a FavoriteBranch.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivityLocation;

import java.io.Serializable;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

public final class CreateReservationLocationItemClickListener implements OnItemClickListener, Serializable {
   public final int type;
   public final CreateHugimReservationFragment fragment;

   public CreateReservationLocationItemClickListener(CreateHugimReservationFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(Object item, int position) {
      switch (this.type) {
         case 0:
            CreateHugimReservationFragment.onActivityLocationChosen(this.fragment, (HugimActivityLocation)item, position);
            break;
         default:
            // The item's runtime class must match the branch that the type selects, or the cast
            // throws ClassCastException before the handler runs.
            CreateHugimReservationFragment.onPickUpStationFavoriteToggled(this.fragment, (FavoriteBranch)item, position);
      }

   }
}
