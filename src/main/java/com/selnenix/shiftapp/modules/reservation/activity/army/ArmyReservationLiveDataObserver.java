/*
 * Serves ArmyReservationActivity as a LiveData Observer and as a ViewHolderProvider. In onChanged,
 * actionId 0 casts the value to ArmyReservationDirection and calls lambda$subscribeLiveData$9. Any
 * other id casts it to Station and calls lambda$subscribeLiveData$10. provideViewHolder does not
 * read actionId and returns whatever lambda$showBasesDrawer$17 builds for the given parent and
 * view type.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDirection;
import com.selnenix.shiftapp.modules.reservation.model.army.Station;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;

public final class ArmyReservationLiveDataObserver implements Observer, ViewHolderProvider {
    // Selects which activity callback onChanged() dispatches to
    public final int actionId;
    public final ArmyReservationActivity activity;

    public ArmyReservationLiveDataObserver(ArmyReservationActivity armyReservationActivity, int i) {
        this.actionId = i;
        this.activity = armyReservationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.actionId) {
            case 0:
                ArmyReservationActivity.lambda$subscribeLiveData$9(this.activity, (ArmyReservationDirection) obj);
                return;
            default:
                // An instance with a non-zero id must observe Station LiveData, or this cast
                // throws ClassCastException.
                ArmyReservationActivity.lambda$subscribeLiveData$10(this.activity, (Station) obj);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup viewGroup, int i) {
        return ArmyReservationActivity.lambda$showBasesDrawer$17(this.activity, viewGroup, i);
    }
}
