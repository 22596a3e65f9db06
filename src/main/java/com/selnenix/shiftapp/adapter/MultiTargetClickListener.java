/*
 * Dispatches a click to one of seven handlers chosen by caseIndex, casting the captured holder and
 * data to each handler's types and passing the clicked view. The holder is not always a view
 * holder. For the reservation cases it is an item-click listener interface, for the session dialog
 * a set of activity callbacks, and for the dialog-button case the Dialog itself. No position is
 * stored, so the targets receive only holder, data and view.
 */
package com.selnenix.shiftapp.adapter;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.model.response.ride_details.Passenger;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.reservation.adapter.business.ReservationsAdapter;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.HugimReservationsAdapter;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RidePassengerViewHolder;
import com.selnenix.shiftapp.modules.screensharing.ScreenSharingService;
import com.selnenix.shiftapp.utils.ManagerChangesUtils;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;

import io.quarara.ActivityCallbacks;
import io.intercom.android.sdk.helpcenter.collections.ArticleSectionRow;
import io.intercom.android.sdk.helpcenter.sections.ArticleViewHolder;

public final class MultiTargetClickListener implements View.OnClickListener {
   public final int caseIndex;
   public final Object holder;
   public final Object data;

   public MultiTargetClickListener(int caseIndex, Object holder, Object data) {
      this.caseIndex = caseIndex;
      this.holder = holder;
      this.data = data;
   }

   // caseIndex selects which target's click handler runs
   @Override
   public void onClick(View view) {
      switch (caseIndex) {
         case 0:
            CustomerToSelectViewHolder.handleClick((CustomerToSelectViewHolder)holder, (Customer)data, view);
            return;
         case 1:
            // Cases 1 and 2 take the adapter's iOnItemClickListener in the holder slot rather than
            // a view holder instance.
            ReservationsAdapter.ReservationViewHolder.dispatchReservationClick((ReservationsAdapter.iOnItemClickListener)holder,
                    (Reservation)data, view);
            return;
         case 2:
            HugimReservationsAdapter.HugimReservationViewHolder.dispatchReservationClick((HugimReservationsAdapter.iOnItemClickListener)holder,
                    (Reservation)data, view);
            return;
         case 3:
            RidePassengerViewHolder.handlePassengerClick((RidePassengerViewHolder)holder, (Passenger)data, view);
            return;
         case 4:
            ScreenSharingService.onSessionDialogClick((ActivityCallbacks)holder, (Dialog)data, view);
            return;
         case 5:
            // The same pairing of a Dialog with an iOnViewClickListener appears in case 5 of
            // ActivityClickListener, with a different target.
            ManagerChangesUtils.onDialogButtonClick((Dialog)holder, (iOnViewClickListener)data, view);
            return;
         // Indexes 6 and above, and negatives, reach the article row handler.
         default:
            ArticleViewHolder.a((ArticleViewHolder)holder, (ArticleSectionRow.ArticleRow)data, view);
      }
   }
}
