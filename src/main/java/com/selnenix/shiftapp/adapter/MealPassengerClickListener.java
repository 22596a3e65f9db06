/*
 * Routes a row click to one of seven handlers selected by caseIndex, covering reservations, meal
 * types, stations, child passengers, passenger actions and comments. The view holder, data item
 * and adapter position are captured once when the listener is built and handed unchanged to the
 * target on each click. data is an Object, and each case casts it to its handler's own type, so
 * callers must pair the index with a matching item.
 */
package com.selnenix.shiftapp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.model.kitchen_manager.enums.MealType;
import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders.MealTypeViewHolder;
import com.selnenix.shiftapp.modules.login.model.ChildPassenger;
import com.selnenix.shiftapp.modules.reservation.adapter.army.ReservationStationViewHolder;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.HugimSelectChildViewHolder;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.ReservationPickUpDropOffStationViewHolder;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.reservation.model.army.Station;
import com.selnenix.shiftapp.modules.ride.changes.adapters.ChangePassengerActionViewHolder;
import com.selnenix.shiftapp.modules.rides.model.RideComment;

public final class MealPassengerClickListener implements View.OnClickListener {
   public final int caseIndex;
   public final RecyclerView.ViewHolder holder;
   public final Object data;
   public final int position;

   public MealPassengerClickListener(RecyclerView.ViewHolder holder, Object data, int position, int caseIndex) {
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
            // Like the other ReservationArmyViewHolder targets, this one takes position and view
            // ahead of holder and data.
            ReservationArmyViewHolder.dispatchEditClick(position, view, (ReservationArmyViewHolder)holder, (ArmyReservation)data);
            break;
         case 1:
            MealTypeViewHolder.handleItemClick((MealTypeViewHolder)holder, (MealType)data, position, view);
            break;
         case 2:
            ReservationStationViewHolder.dispatchClick((ReservationStationViewHolder)holder, (Station)data, position, view);
            break;
         case 3:
            HugimSelectChildViewHolder.onPassengerClicked((HugimSelectChildViewHolder)holder, (ChildPassenger)data, position, view);
            break;
         case 4:
            ReservationPickUpDropOffStationViewHolder.invokeChooseClick((ReservationPickUpDropOffStationViewHolder)holder, (FavoriteBranch)data, position, view);
            break;
         case 5:
            // Here the data item is a plain String rather than a model object.
            ChangePassengerActionViewHolder.handleItemClick((ChangePassengerActionViewHolder)holder, (String)data, position, view);
            break;
         // Any index from 6 up, or a negative one, ends at the comment holder's arrow handler. The
         // full package name separates this CommentViewHolder from the one in this package that
         // ListClickListener uses.
         default:
            com.selnenix.shiftapp.modules.ride.details.adapter.updates.CommentViewHolder.handleArrowClick((com.selnenix.shiftapp.modules.ride.details.adapter.updates.CommentViewHolder)holder, (RideComment)data, position, view);
      }
   }
}
