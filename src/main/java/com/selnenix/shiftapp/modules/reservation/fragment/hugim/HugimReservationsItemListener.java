/*
 * Serves as both an item-click callback and a position-selection callback for
 * HugimReservationsFragment, forwarding each to a static handler along with the stored fragment.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

import app.dispatch.PositionSelectionListener;

public final class HugimReservationsItemListener implements PositionSelectionListener, OnItemClickListener {
   public final HugimReservationsFragment fragment;

   public HugimReservationsItemListener(HugimReservationsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(Object item, int position) {
      // The item is cast to Integer, so the adapter feeding this listener must supply Integer
      // items, otherwise a ClassCastException is thrown.
      HugimReservationsFragment.onCalendarDayClick(this.fragment, (Integer)item, position);
   }

   @Override
   public final void onPositionSelected(int position) {
      HugimReservationsFragment.setCalendarBackVisibility(this.fragment, position);
   }
}
