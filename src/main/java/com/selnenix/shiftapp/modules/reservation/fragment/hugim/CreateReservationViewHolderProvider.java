/*
 * Supplies RecyclerView view holders by delegating to one of two static factories on
 * CreateHugimReservationFragment, chosen by the type set at construction: 0 uses
 * createPickUpStationHolder and any other value uses createActivityLocationHolder.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;

public final class CreateReservationViewHolderProvider implements ViewHolderProvider {
   public final int type;
   public final CreateHugimReservationFragment fragment;

   public CreateReservationViewHolderProvider(CreateHugimReservationFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
      switch (this.type) {
         case 0:
            return CreateHugimReservationFragment.createPickUpStationHolder(this.fragment, parent, viewType);
         default:
            // The parent and viewType arrive from the adapter and are passed through unchanged, so
            // any per-viewType layout choice is made inside the factory.
            return CreateHugimReservationFragment.createActivityLocationHolder(this.fragment, parent, viewType);
      }
   }
}
