/*
 * Serves ArmyReservationActivity as a LiveData Observer and as a ViewHolderProvider, with no
 * action id. onChanged casts each value to ArmyReservationTime and passes it to
 * lambda$subscribeLiveData$11. provideViewHolder returns the view holder built by
 * lambda$showStationsDrawer$19 for the given parent and view type.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationTime;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;

public final class ArmyReservationTimeObserver implements Observer, ViewHolderProvider {
    public final ArmyReservationActivity activity;

    public ArmyReservationTimeObserver(ArmyReservationActivity armyReservationActivity) {
        this.activity = armyReservationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ArmyReservationActivity.lambda$subscribeLiveData$11(this.activity, (ArmyReservationTime) obj);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup viewGroup, int i) {
        return ArmyReservationActivity.lambda$showStationsDrawer$19(this.activity, viewGroup, i);
    }
}
