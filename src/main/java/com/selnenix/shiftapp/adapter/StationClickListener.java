/*
 * Sends a click to one of seven handlers chosen by caseIndex, covering address, reservation,
 * station, branch and permission-dialog targets. holder and data are stored as Object with the
 * adapter position. Each case casts them to the types its target requires, so the index and the
 * captured objects must be chosen together. Targets receive the position captured at construction.
 */
package com.selnenix.shiftapp.adapter;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.model.entities.iFavNotFavItem;
import com.selnenix.shiftapp.model.kitchen_manager.KMBranch;
import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.modules.display_settings.adapter.SingleSelectionAdapter;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders.LocationBranchViewHolder;
import com.selnenix.shiftapp.modules.reservation.adapter.army.ReservationBaseViewHolder;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.ReservationPickUpDropOffStationViewHolder;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.reservation.model.army.Station;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;

public final class StationClickListener implements View.OnClickListener {
   public final int caseIndex;
   public final Object holder;
   public final Object data;
   public final int position;

   public StationClickListener(int position, int caseIndex, Object holder, Object data) {
      this.caseIndex = caseIndex;
      this.holder = holder;
      this.data = data;
      this.position = position;
   }

   // caseIndex selects which target's click handler runs
   @Override
   public void onClick(View view) {
      switch (this.caseIndex) {
         case 0:
            FavoriteAddressViewHolder.handleItemClick((FavoriteAddressViewHolder)holder, (iFavNotFavItem)data, position, view);
            break;
         case 1:
            // This target takes position and view before the holder and reservation, matching the
            // other ReservationArmyViewHolder dispatchers.
            ReservationArmyViewHolder.dispatchTrashClick(position, view, (ReservationArmyViewHolder)holder, (ArmyReservation)data);
            break;
         case 2:
            // data is passed on without a cast, as in the direction case of
            // ArmyShiftClickListener.
            SingleSelectionAdapter.onStatusClick((SingleSelectionAdapter)holder, data, position, view);
            break;
         case 3:
            LocationBranchViewHolder.handleItemClick((LocationBranchViewHolder)holder, (KMBranch)data, position, view);
            break;
         case 4:
            ReservationBaseViewHolder.dispatchClick((ReservationBaseViewHolder)holder, (Station)data, position, view);
            break;
         case 5:
            ReservationPickUpDropOffStationViewHolder.invokeFavoriteClick((ReservationPickUpDropOffStationViewHolder)holder, (FavoriteBranch)data, position, view);
            break;
         // Indexes above 5, and negatives, go to the ride list's camera-permission handler with a
         // Dialog as data.
         default:
            RideListAdapter.onCameraPermissionAllowed((RideListAdapter)holder, (Dialog)data, position, view);
      }
   }
}
