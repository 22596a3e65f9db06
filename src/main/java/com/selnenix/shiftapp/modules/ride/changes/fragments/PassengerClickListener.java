/*
 * Handles view clicks for PassengerCreateChangeFragment, with a type code fixed at construction
 * picking which fragment method runs.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import android.view.View;

public final class PassengerClickListener implements View.OnClickListener {
    /**
     * 0 closes the hosting activity; any other value opens the action bottom sheet.
     */
    public final int type;
    public final PassengerCreateChangeFragment fragment;

    public PassengerClickListener(PassengerCreateChangeFragment passengerCreateChangeFragment, int i) {
        this.type = i;
        this.fragment = passengerCreateChangeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.fragment.closeActivity(view);
                return;
            default:
                this.fragment.showActionSheet(view);
                return;
        }
    }
}
