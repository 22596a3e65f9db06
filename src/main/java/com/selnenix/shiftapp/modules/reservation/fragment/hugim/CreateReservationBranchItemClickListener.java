/*
 * Routes an adapter item click to one of two static handlers on CreateHugimReservationFragment,
 * chosen by the type fixed at construction: 0 passes the item on as a HugimActivity, and every
 * other value passes it on as a FavoriteBranch.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivity;

import java.io.Serializable;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

public final class CreateReservationBranchItemClickListener implements OnItemClickListener, Serializable {
   public final int type;
   public final CreateHugimReservationFragment fragment;

   public CreateReservationBranchItemClickListener(CreateHugimReservationFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(Object item, int position) {
      switch (this.type) {
         case 0:
            CreateHugimReservationFragment.onActivityFavoriteToggled(this.fragment, (HugimActivity)item, position);
            break;
         default:
            // The cast throws ClassCastException if the adapter hands over anything other than a
            // FavoriteBranch.
            CreateHugimReservationFragment.onPickUpStationChosen(this.fragment, (FavoriteBranch)item, position);
      }

   }
}
