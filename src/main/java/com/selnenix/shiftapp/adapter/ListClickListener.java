/*
 * Forwards a click to one of six list handlers picked by caseIndex, passing the captured holder,
 * data object and position along with the clicked view. holder is typed as Object because the
 * targets include a fragment and an adapter as well as view holders. Each case returns straight
 * after its call, so exactly one handler runs per click.
 */
package com.selnenix.shiftapp.adapter;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.model.entities.iFavNotFavItem;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengers;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.ReservationActivityLocationViewHolder;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivityLocation;
import com.selnenix.shiftapp.modules.ride.changes.adapters.ConvertPassengerToSupervisorAdapter;
import com.selnenix.shiftapp.modules.rides.model.RideComment;

public final class ListClickListener implements View.OnClickListener {
   public final int caseIndex;
   public final Object holder;
   public final Object data;
   public final int position;

   /**
    * Argument order differs from the other listeners: position and caseIndex come first, then
    * holder and data. These must agree with the casts in the selected case, or the click fails
    * with ClassCastException.
    */
   public ListClickListener(int position, int caseIndex, Object holder, Object data) {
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
            CommentViewHolder.handleClick((CommentViewHolder)holder, (RideComment)data, position, view);
            return;
         case 1:
            LastAddressViewHolder.invokeDrawableClick((LastAddressViewHolder)holder, (iFavNotFavItem)data, position, view);
            return;
         case 2:
            SelectItemViewHolder.dispatchItemClick((SelectItemViewHolder)holder, data, position, view);
            return;
         case 3:
            FoodPlansFragment.handleDialogClick((FoodPlansFragment)holder, (Dialog)data, position, view);
            return;
         case 4:
            ReservationActivityLocationViewHolder.invokeLocationClick((ReservationActivityLocationViewHolder)holder,
                    (HugimActivityLocation)data, position, view);
            return;
         // Index 5 and any unmatched index reach the passenger-conversion adapter.
         default:
            ConvertPassengerToSupervisorAdapter.handlePassengerClick((ConvertPassengerToSupervisorAdapter)holder,
                    (AssignedPassengers)data, position, view);
      }
   }
}
