/*
 * Implements the done callback by asking the ReservationAddressFragment given at construction to
 * refresh its data binding.
 */
package com.selnenix.shiftapp.modules.reservation.listeners.request_done_listener;

import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationAddressFragment;

public class RequestDone implements IRequestDone {

    private final ReservationAddressFragment reservationAddressFragment;

    public RequestDone(ReservationAddressFragment reservationAddressFragment) {
        this.reservationAddressFragment = reservationAddressFragment;
    }

    @Override
    public void done() {
        // The fragment may be null, and then done() does nothing.
        if(reservationAddressFragment != null)
            reservationAddressFragment.updateDataBinding();
    }
}
