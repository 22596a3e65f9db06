/*
 * Runs one of two static actions on CreateHugimReservationFragment when executed, selected by the
 * type code: 0 calls showDeleteTemplateDialog and any other value calls invokeBuildActivityDrawer,
 * both receiving only the stored fragment.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

public final class CreateReservationRunnable implements Runnable {
   public final int type;
   public final CreateHugimReservationFragment fragment;

   public CreateReservationRunnable(CreateHugimReservationFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            CreateHugimReservationFragment.showDeleteTemplateDialog(this.fragment);
            break;
         default:
            CreateHugimReservationFragment.invokeBuildActivityDrawer(this.fragment);
      }

   }
}
