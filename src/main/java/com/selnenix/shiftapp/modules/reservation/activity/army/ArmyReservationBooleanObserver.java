/*
 * Lets one object act both as a LiveData Observer and as a ViewHolderProvider for
 * ArmyReservationActivity. onChanged casts each emitted value to Boolean and passes it, with the
 * activity, to lambda$subscribeLiveData$30 when actionId is 0, or to lambda$subscribeLiveData$8
 * otherwise. provideViewHolder ignores actionId and always delegates to lambda$showTimeDrawer$20.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.ViewHolderProvider;

public final class ArmyReservationBooleanObserver implements Observer, ViewHolderProvider {
    // Selects which activity callback onChanged() dispatches to
    public final int actionId;
    public final ArmyReservationActivity activity;

    public ArmyReservationBooleanObserver(ArmyReservationActivity armyReservationActivity, int i) {
        this.actionId = i;
        this.activity = armyReservationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.actionId) {
            case 0:
                // The cast throws ClassCastException if the observed LiveData emits anything but a
                // Boolean. A null value passes the cast unchanged.
                ArmyReservationActivity.lambda$subscribeLiveData$30(this.activity, (Boolean) obj);
                return;
            default:
                ArmyReservationActivity.lambda$subscribeLiveData$8(this.activity, (Boolean) obj);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup viewGroup, int i) {
        return ArmyReservationActivity.lambda$showTimeDrawer$20(this.activity, viewGroup, i);
    }
}
