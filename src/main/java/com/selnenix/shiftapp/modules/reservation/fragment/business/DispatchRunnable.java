/*
 * Defers one of three unrelated calls so it can be posted as a single Runnable. The int action
 * picks the call, target is the object it acts on, and value is the int argument it receives.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationsFragment;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;

public final class DispatchRunnable implements Runnable {

    public final int action;
    public final Object target;
    public final int value;

    /**
     * The parameters come in the order value, action, target, which differs from the field order.
     * Both ints are the same type, so swapping value and action still compiles.
     */
    public DispatchRunnable(int value, int action, Object target) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    // Runs the target's handler chosen by action with the stored value
    @Override
    public final void run() {
        // Action 0 expects a ReservationsFragment target and action 1 a HugimReservationsFragment.
        // Every other value, including negatives, falls to the RideListAdapter call. A target of
        // the wrong type fails with ClassCastException when run.
        switch (action) {
            case 0:
                ReservationsFragment.showErrorDialog2((ReservationsFragment) target, value);
                return;
            case 1:
                HugimReservationsFragment.showErrorDialog2((HugimReservationsFragment) target, value);
                return;
            default:
                RideListAdapter.refreshItemAt((RideListAdapter) target, value);
                return;
        }
    }
}
