/*
 * Forwards a click, with the stored Dialog and the clicked view, to a static dismiss helper owned
 * by one of five classes, chosen by the type given at construction.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideActivity;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

public final class ReservationDialogClickListener implements View.OnClickListener {
   public final int type;
   public final Dialog dialog;

   public ReservationDialogClickListener(Dialog dialog, int type) {
      this.type = type;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            CreateHugimReservationFragment.dismissDialog(this.dialog, view);
            break;
         case 1:
            SearchRideActivity.dismissDialog7(this.dialog, view);
            break;
         case 2:
            RideListAdapter.dismissNotComingDialog(this.dialog, view);
            break;
         case 3:
            ManagerCreateChangeActivity.dismissDialog10(this.dialog, view);
            break;
         // Types 0 to 3 each name a specific helper, and any other value falls back to
         // BaseFragment.dismissDialog.
         default:
            BaseFragment.dismissDialog(this.dialog, view);
      }

   }
}
