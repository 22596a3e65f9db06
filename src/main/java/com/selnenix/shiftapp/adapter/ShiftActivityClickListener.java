/*
 * Dispatches a click to one of three row handlers by caseIndex, passing holder, data and position.
 * ShiftViewHolder.bind uses the shorter constructor. That constructor always selects case 1, so it
 * routes the arrows tap back into that holder's expand-and-collapse logic.
 */
package com.selnenix.shiftapp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.model.entities.iFavNotFavItem;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.ReservationActivityViewHolder;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivity;


import selection.SelectableItem;

/**
 * data holds the SelectableItem or Shift of the clicked row; each case casts it to its own type.
 */
public final class ShiftActivityClickListener implements View.OnClickListener {
   public final int caseIndex;
   public final RecyclerView.ViewHolder holder;
   public final Object data;
   public final int position;

   /**
    * The data must also be an iFavNotFavItem for case 0 or a HugimActivity for case 2, since
    * onClick casts it to those types.
    */
   public ShiftActivityClickListener(RecyclerView.ViewHolder holder, SelectableItem data, int position, int caseIndex) {
      this.caseIndex = caseIndex;
      this.holder = holder;
      this.data = data;
      this.position = position;
   }

   public ShiftActivityClickListener(ShiftViewHolder holder, int position, Shift data) {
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
            LastAddressViewHolder.invokeItemClick((LastAddressViewHolder)holder, (iFavNotFavItem)data, position, view);
            break;
         case 1:
            com.selnenix.shiftapp.adapter.ShiftViewHolder.dispatchArrowsClick(position, view, (com.selnenix.shiftapp.adapter.ShiftViewHolder)holder, (Shift)data);
            break;
         // Every index other than 0 and 1 goes to the activity favorite handler.
         default:
            ReservationActivityViewHolder.invokeFavoriteClick((ReservationActivityViewHolder)holder, (HugimActivity)data, position, view);
      }
   }
}
