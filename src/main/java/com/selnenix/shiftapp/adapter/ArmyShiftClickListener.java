/*
 * Dispatches a click on a list row to one of six row handlers chosen by caseIndex, together with
 * the row's holder, its data item and its adapter position. The general constructor takes the
 * index explicitly. The shorter one always selects case 1, the arrows handler of the army
 * reservation holder. At click time onClick casts holder and data to the selected handler's types
 * and calls its static entry point.
 */
package com.selnenix.shiftapp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.model.entities.iFavNotFavItem;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisor;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.modules.display_settings.adapter.SingleSelectionAdapter;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.ReservationActivityViewHolder;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivity;
import com.selnenix.shiftapp.modules.ride.changes.adapters.AssignRideSupervisor;

public final class ArmyShiftClickListener implements View.OnClickListener {
   public final int caseIndex;
   public final RecyclerView.ViewHolder holder;
   public final Object data;
   /**
    * The position the row had when the listener was built; it is not re-read at click time.
    */
   public final int position;

   public ArmyShiftClickListener(RecyclerView.ViewHolder holder, Object data, int position, int caseIndex) {
      this.caseIndex = caseIndex;
      this.holder = holder;
      this.data = data;
      this.position = position;
   }

   public ArmyShiftClickListener(ReservationArmyViewHolder holder, int position, ArmyReservation data) {
      caseIndex = 1;
      this.holder = holder;
      this.position = position;
      this.data = data;
   }

   // caseIndex selects which target's click handler runs
   @Override
   public void onClick(View view) {
      switch (this.caseIndex) {
         case 0:
            FavoriteAddressViewHolder.handleDrawableClick((FavoriteAddressViewHolder)holder, (iFavNotFavItem)data, position, view);
            break;
         case 1:
            // This target takes position and view first and the holder and data last, unlike the
            // other cases here.
            ReservationArmyViewHolder.dispatchArrowsClick(position, view, (ReservationArmyViewHolder)holder, (ArmyReservation)data);
            break;
         case 2:
            // ShiftViewHolder.bind creates this case with index 2 for the whole row, so a row tap
            // ends in that holder's item-click callback.
            com.selnenix.shiftapp.adapter.ShiftViewHolder.dispatchItemClick(position, view, (com.selnenix.shiftapp.adapter.ShiftViewHolder)holder, (Shift)data);
            break;
         case 3:
            SingleSelectionAdapter.onDirectionClick((com.selnenix.shiftapp.modules.display_settings.adapter.SingleSelectionAdapter)holder, data, position, view);
            break;
         case 4:
            ReservationActivityViewHolder.invokeChooseClick((ReservationActivityViewHolder)holder, (HugimActivity)data, position, view);
            break;
         // Any other index, including values above 5 or negatives, falls through to the ride
         // supervisor handler.
         default:
            AssignRideSupervisor.handleItemClick((AssignRideSupervisor)holder, (RideSupervisor)data, position, view);
      }
   }
}
